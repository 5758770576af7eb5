// Stand-in for Minecraft 1.20.1's ClickableWidget: a widget with a message.
package net.minecraft;

public abstract class class_339 {
    private class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }
}
