// Stand-in for Minecraft 1.20.1's PressableWidget.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(class_2561 message) {
        super(message);
    }

    public abstract void method_25306();
}
