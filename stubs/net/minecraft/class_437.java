// Stand-in for Minecraft 1.20.1's Screen: a title and its widgets; nothing is drawn but what a screen draws itself.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected final class_327 field_22793 = new class_327();
    private final List<class_339> children = new ArrayList<>();
    private boolean initialized;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public List<class_339> method_25396() {
        return children;
    }

    protected void method_25426() {
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        // As in the game, only the first call builds the widgets; a later one keeps them.
        if (!initialized) {
            method_25426();
        }
        initialized = true;
    }

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    protected void method_37067() {
        children.clear();
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /**
     * Empty in this stub, unlike Minecraft's Screen, which draws its widgets here.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25420(class_332 context) {
    }

    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
