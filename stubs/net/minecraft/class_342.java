// Stand-in for Minecraft 1.20.1's TextFieldWidget: an editable text of limited length.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(text);
    }

    public void method_1880(int maxLength) {
        // Unlike the game, text already longer is not cut.
        this.maxLength = maxLength;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    /** Moves the cursor blink on; nothing is drawn here. */
    public void method_1865() {
    }
}
