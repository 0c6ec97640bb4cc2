/* Stand-in for Minecraft's registry (intermediary class_2378): values by id and ids by value,
   one reference entry for each. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Registering an id again replaces its entry here, where Minecraft's registry rejects a duplicate
 * key; nothing ever freezes it.
 */
public class class_2378<T> {

    private final Map<class_2960, class_6880.class_6883<T>> entries = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public T register(class_2960 id, T value) {
        entries.put(id, new class_6880.class_6883<>(value));
        ids.put(value, id);
        return value;
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }

    public T method_63535(class_2960 id) {
        class_6880.class_6883<T> entry = entries.get(id);
        return entry == null ? null : entry.comp_349();
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }
}
