/* Stand-in for Minecraft's dynamic registries (intermediary class_5455): registries by key. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Maps registry keys to registries; put has no counterpart in Minecraft.
 */
public class class_5455 {

    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    public <E> void put(class_5321<class_2378<E>> key, class_2378<E> registry) {
        registries.put(key, registry);
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<class_2378<E>> method_46759(class_5321<? extends class_2378<? extends E>> key) {
        return Optional.ofNullable((class_2378<E>) registries.get(key));
    }
}
