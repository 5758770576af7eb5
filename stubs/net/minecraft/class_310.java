// Stand-in for Minecraft 1.20.1's MinecraftClient: the screen it shows, in an 854 by 480 window.
package net.minecraft;

public class class_310 {
    public class_437 field_1755;

    public void method_1507(class_437 screen) {
        // The old screen is not told it is closed, as the game does.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 854, 480);
        }
    }
}
