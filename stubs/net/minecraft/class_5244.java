// Stand-in for Minecraft 1.20.1's ScreenTexts.
package net.minecraft;

public final class class_5244 {
    /**
     * These are literal English texts in this stub, whereas Minecraft builds them as translatable
     * texts.
     */
    public static final class_2561 field_24332 = class_2561.method_43470("ON");
    public static final class_2561 field_24333 = class_2561.method_43470("OFF");
    public static final class_2561 field_24334 = class_2561.method_43470("Done");
    public static final class_2561 field_24335 = class_2561.method_43470("Cancel");

    private class_5244() {
    }
}
