/* Stand-in for Minecraft's item stack (intermediary class_1799): an item and its components. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no count, unlike Minecraft's stack, so a stack is empty only when its item is null.
 */
public final class class_1799 {

    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public <T> void set(class_9331<T> type, T value) {
        components.put(type, value);
    }

    public boolean method_7960() {
        return item == null;
    }

    public class_1792 method_7909() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }
}
