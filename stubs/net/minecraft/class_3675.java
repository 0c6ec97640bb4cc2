/* Stand-in for Minecraft's input utilities (intermediary class_3675): keys by their names, with
   GLFW codes. */
package net.minecraft;

import java.util.Map;

import static org.lwjgl.glfw.GLFW.*;

/**
 * Knows fewer names than Minecraft: keypad, punctuation and other keys not listed here throw.
 */
public final class class_3675 {

    private static final Map<String, Integer> NAMED_KEYS = Map.ofEntries(
            Map.entry("unknown", GLFW_KEY_UNKNOWN),
            Map.entry("left.control", GLFW_KEY_LEFT_CONTROL), Map.entry("right.control", GLFW_KEY_RIGHT_CONTROL),
            Map.entry("left.shift", GLFW_KEY_LEFT_SHIFT), Map.entry("right.shift", GLFW_KEY_RIGHT_SHIFT),
            Map.entry("left.alt", GLFW_KEY_LEFT_ALT), Map.entry("right.alt", GLFW_KEY_RIGHT_ALT),
            Map.entry("left.super", GLFW_KEY_LEFT_SUPER), Map.entry("right.super", GLFW_KEY_RIGHT_SUPER),
            Map.entry("space", GLFW_KEY_SPACE), Map.entry("enter", GLFW_KEY_ENTER),
            Map.entry("backspace", GLFW_KEY_BACKSPACE), Map.entry("escape", GLFW_KEY_ESCAPE),
            Map.entry("tab", GLFW_KEY_TAB), Map.entry("delete", GLFW_KEY_DELETE),
            Map.entry("insert", GLFW_KEY_INSERT), Map.entry("home", GLFW_KEY_HOME), Map.entry("end", GLFW_KEY_END),
            Map.entry("page.up", GLFW_KEY_PAGE_UP), Map.entry("page.down", GLFW_KEY_PAGE_DOWN),
            Map.entry("up", GLFW_KEY_UP), Map.entry("down", GLFW_KEY_DOWN),
            Map.entry("left", GLFW_KEY_LEFT), Map.entry("right", GLFW_KEY_RIGHT));

    private class_3675() {
    }

    /** Parses names such as key.keyboard.g, key.keyboard.f5 or key.mouse.4; any other throws. */
    public static class_306 method_15981(String name) {
        if (name.startsWith("key.mouse.")) {
            String button = name.substring("key.mouse.".length());
            switch (button) {
                case "left": return new class_306(class_307.field_1672, GLFW_MOUSE_BUTTON_LEFT);
                case "right": return new class_306(class_307.field_1672, GLFW_MOUSE_BUTTON_RIGHT);
                case "middle": return new class_306(class_307.field_1672, GLFW_MOUSE_BUTTON_MIDDLE);
                default:
                    if (button.matches("[1-8]")) {
                        // Mouse names count from 1, so key.mouse.4 gives button code 3.
                        return new class_306(class_307.field_1672, Integer.parseInt(button) - 1);
                    }
            }
        } else if (name.startsWith("key.keyboard.")) {
            String key = name.substring("key.keyboard.".length());
            if (NAMED_KEYS.containsKey(key)) return new class_306(class_307.field_1668, NAMED_KEYS.get(key));
            // GLFW letter and digit codes equal their uppercase characters, so key.keyboard.g
            // gives 71; F keys are consecutive, so f5 gives GLFW_KEY_F1 + 4.
            if (key.matches("[a-z0-9]")) return new class_306(class_307.field_1668, Character.toUpperCase(key.charAt(0)));
            if (key.matches("f([1-9]|1[0-9]|2[0-5])")) {
                return new class_306(class_307.field_1668, GLFW_KEY_F1 + Integer.parseInt(key.substring(1)) - 1);
            }
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public enum class_307 {
        field_1668, field_1672
    }

    public record class_306(class_307 type, int code) {

        public class_307 method_1442() {
            return type;
        }

        public int method_1444() {
            return code;
        }
    }
}
