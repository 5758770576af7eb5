// Stand-in for Minecraft 1.20.1's LockableContainerBlockEntity.
package net.minecraft;

public abstract class class_2624 extends class_2586 implements class_1263 {
    protected class_2624(class_2591 type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
    }

    /** The host has no container locks, so every player may open it. */
    public boolean method_17489(class_1657 player) {
        return true;
    }
}
