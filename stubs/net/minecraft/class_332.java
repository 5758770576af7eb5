// Stand-in for Minecraft 1.20.1's DrawContext: a renderer that writes each drawn text as a line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        // Position and color are ignored; only the text is kept.
        lines.add(text.getString());
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        lines.add(text.getString());
    }
}
