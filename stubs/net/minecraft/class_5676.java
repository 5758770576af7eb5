// Stand-in for Minecraft 1.20.1's CyclingButtonWidget: pressing it moves to the next value and reports it.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_4264 {
    private final class_5677<T> builder;
    private final class_2561 optionText;
    private final class_5679<T> callback;
    private T value;

    private class_5676(class_5677<T> builder, class_2561 optionText, class_5679<T> callback) {
        super(optionText);
        this.builder = builder;
        this.optionText = optionText;
        this.callback = callback;
        setValue(builder.initial);
    }

    public static class_5677<Boolean> method_32613(boolean initial) {
        return new class_5677<>(List.of(true, false), initial, value -> value ? class_5244.field_24332 : class_5244.field_24333);
    }

    @Override
    public void method_25306() {
        // Pressing always steps forward here; Minecraft steps back through the values when shift
        // is held.
        setValue(builder.values.get((builder.values.indexOf(value) + 1) % builder.values.size()));
        callback.onValueChange(this, value);
    }

    private void setValue(T value) {
        this.value = value;
        class_2561 valueText = builder.valueText.apply(value);
        method_25355(builder.omitKeyText ? valueText : class_2561.method_43470(optionText.getString() + ": " + valueText.getString()));
    }

    public static class class_5677<T> {
        private final List<T> values;
        private final T initial;
        private final Function<T, class_2561> valueText;
        private boolean omitKeyText;

        private class_5677(List<T> values, T initial, Function<T, class_2561> valueText) {
            this.values = values;
            this.initial = initial;
            this.valueText = valueText;
        }

        public class_5677<T> method_32616() {
            omitKeyText = true;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, class_5679<T> callback) {
            // The position and size arguments are ignored in this stub; Minecraft places and sizes
            // the button with them.
            return new class_5676<>(this, optionText, callback);
        }
    }

    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }
}
