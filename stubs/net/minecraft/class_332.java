/* Stand-in for Minecraft's draw context (intermediary class_332): renders nothing, and records
   each call, in order, as one readable line. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each call as a line of text and draws nothing; text renderer arguments are ignored, and
 * an item with no registered id records as null.
 */
public class class_332 {

    private final List<String> lines = new ArrayList<>();

    public List<String> lines() {
        return lines;
    }

    private void record(String format, Object... args) {
        lines.add(String.format(format, args));
    }

    private static String itemId(class_1799 stack) {
        return String.valueOf(class_7923.field_41178.method_10221(stack.method_7909()));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill %d %d %d %d #%08X", x1, y1, x2, y2, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.getString(), centerX, y, color);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        record("centred text \"%s\" %d %d #%08X", text, centerX, y, color);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record("text \"%s\" %d %d #%08X%s", text, x, y, color, shadow ? " shadow" : "");
    }

    public void method_51738(int x1, int x2, int y, int color) {
        record("horizontal line %d %d %d #%08X", x1, x2, y, color);
    }

    public void method_51742(int x, int y1, int y2, int color) {
        record("vertical line %d %d %d #%08X", x, y1, y2, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item %s %d %d", itemId(stack), x, y);
    }

    public void method_51432(class_327 textRenderer, class_1799 stack, int x, int y, String label) {
        record("item overlay %s %d %d \"%s\"", itemId(stack), x, y, label);
    }
}
