// Stand-in for Minecraft 1.20.1's Text: literal or translatable, printed through the lang files.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, true, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, false, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, false, args);
    }

    /** The text as the game shows it, with translation keys resolved from assets/NAMESPACE/lang/en_us.json. */
    String getString();
}
