/* Stand-in for Minecraft's button widget (intermediary class_4185): a message, bounds and an
   action run when it is pressed. */
package net.minecraft;

import java.util.function.Consumer;

/**
 * Draws only a grey fill with its centred message, with no hover or disabled look, and isMouseOver
 * skips Minecraft's active and visible checks.
 */
public class class_4185 {

    private final class_2561 message;
    private final Consumer<class_4185> onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private class_4185(class_2561 message, Consumer<class_4185> onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new Builder(message, onPress);
    }

    public class_2561 getMessage() {
        return message;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void press() {
        onPress.accept(this);
    }

    void render(class_332 context) {
        context.method_25294(x, y, x + width, y + height, 0xFF555555);
        context.method_27534(null, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public static class Builder {

        private final class_2561 message;
        private final Consumer<class_4185> onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(class_2561 message, Consumer<class_4185> onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
