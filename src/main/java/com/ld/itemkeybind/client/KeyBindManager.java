/*
 * Turns the saved binds into active key bindings and polls each key or mouse button directly
 * through GLFW at the end of every client tick. On the tick a button goes from released to
 * pressed, it selects the first hotbar slot holding the bound item whose enchantments pass all
 * filters. init must run once, because it both builds the list and registers the tick handler;
 * reload only rebuilds the list and is the call used after config changes. The static filter
 * checks are public and read both regular and stored enchantment components.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.EnchantFilter;
import com.ld.itemkeybind.config.ItemBind;
import com.ld.itemkeybind.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles key and mouse button polling and hotbar item selection.
 */
public class KeyBindManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("itemkeybind");

    /**
     * Parallel to activeBinds by index. Both lists are cleared and filled together, so their sizes
     * always match. Their indices skip any config bind whose key failed to parse.
     */
    private final List<ActiveBind> activeBinds = new ArrayList<>();
    private final List<Boolean> prevPressed = new ArrayList<>();

    public void init() {
        buildActiveBinds();
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
        LOGGER.info("[ItemKeybind] Initialised with {} bind(s).", activeBinds.size());
    }

    public void reload() {
        buildActiveBinds();
        LOGGER.info("[ItemKeybind] Reloaded {} bind(s).", activeBinds.size());
    }

    private void buildActiveBinds() {
        activeBinds.clear();
        prevPressed.clear();
        List<ItemBind> binds = ModConfig.get().binds;
        for (int i = 0; i < binds.size(); i++) {
            ItemBind bind = binds.get(i);
            class_3675.class_306 key = parseKey(bind.keyName);
            if (key == null) {
                LOGGER.warn("[ItemKeybind] Unknown key '{}' for bind #{}, skipping.", bind.keyName, i);
                continue;
            }
            // The filters are copied, so later edits to a config bind take effect only after
            // reload.
            activeBinds.add(new ActiveBind(key, bind.itemId,
                    bind.enchantments == null ? List.of() : List.copyOf(bind.enchantments)));
            prevPressed.add(false);
        }
    }

    private void onTick(class_310 client) {
        // No polling happens while there is no player or while field_1755 is set, and prevPressed
        // is left untouched in those ticks.
        if (client.field_1724 == null || client.field_1755 != null) return;
        if (client.method_22683() == null) return;
        long handle = client.method_22683().method_4490();

        for (int i = 0; i < activeBinds.size(); i++) {
            ActiveBind ab = activeBinds.get(i);
            boolean pressed = isKeyPressed(handle, ab.key());
            boolean wasPressedBefore = prevPressed.get(i);
            // Acts only on the press edge, so holding the key selects once rather than on every
            // tick.
            if (pressed && !wasPressedBefore) {
                selectItemInHotbar(client, ab.itemId(), ab.enchantFilters());
            }
            prevPressed.set(i, pressed);
        }
    }

    private static boolean isKeyPressed(long windowHandle, class_3675.class_306 key) {
        // Keyboard-type keys are read with glfwGetKey and mouse-type keys with glfwGetMouseButton.
        // Any other key type never counts as pressed.
        if (key.method_1442() == class_3675.class_307.field_1668) {
            return GLFW.glfwGetKey(windowHandle, key.method_1444()) == GLFW.GLFW_PRESS;
        } else if (key.method_1442() == class_3675.class_307.field_1672) {
            return GLFW.glfwGetMouseButton(windowHandle, key.method_1444()) == GLFW.GLFW_PRESS;
        }
        return false;
    }

    private void selectItemInHotbar(class_310 client, String itemId, List<EnchantFilter> filters) {
        class_2960 id = class_2960.method_12829(itemId);
        if (id == null) return;
        // Ids missing from the item registry end the call here rather than resolving to some other
        // item.
        if (!class_7923.field_41178.method_10250(id)) return;
        class_1792 target = class_7923.field_41178.method_63535(id);

        class_1661 inventory = client.field_1724.method_31548();
        // Scans slots 0 to 8 in order and selects the first full match; any later match is never
        // considered.
        for (int slot = 0; slot < 9; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()
                    && stack.method_7909() == target
                    && stackMatchesAllFilters(client, stack, filters)) {
                inventory.method_61496(slot);
                return;
            }
        }
    }

    public static boolean stackMatchesAllFilters(class_310 client, class_1799 stack, List<EnchantFilter> filters) {
        // Null or empty filters match every stack. Entries with a blank id are ignored, and every
        // remaining filter must pass.
        if (filters == null || filters.isEmpty()) return true;
        for (EnchantFilter f : filters) {
            if (f.enchantmentId == null || f.enchantmentId.isBlank()) continue;
            if (!stackHasEnchantment(client, stack, f.enchantmentId, f.minLevel)) return false;
        }
        return true;
    }

    public static boolean stackHasEnchantment(class_310 client, class_1799 stack,
                                               String enchantmentId, int minLevel) {
        // Without field_1687, or for an id the registry lacks, the check fails, so such a filter
        // rejects every stack.
        if (client.field_1687 == null) return false;
        class_2960 enchId = class_2960.method_12829(enchantmentId);
        if (enchId == null) return false;

        Optional<class_2378<class_1887>> registryOpt =
                client.field_1687.method_30349().method_46759(class_7924.field_41265);
        if (registryOpt.isEmpty()) return false;
        Optional<class_6880.class_6883<class_1887>> enchEntry =
                registryOpt.get().method_10223(enchId);
        if (enchEntry.isEmpty()) return false;

        // A minLevel of zero or below is treated as 1, meaning any level of the enchantment
        // passes.
        int required = minLevel <= 0 ? 1 : minLevel;

        // Regular enchantments
        class_9304 regular = stack.method_58695(class_9334.field_49633, class_9304.field_49385);
        // Either component alone must meet the level; the levels from the two components are not
        // added together.
        if (regular.method_57536(enchEntry.get()) >= required) return true;

        // Stored enchantments (enchanted books)
        class_9304 stored = stack.method_58695(class_9334.field_49643, class_9304.field_49385);
        return stored.method_57536(enchEntry.get()) >= required;
    }

    private static class_3675.class_306 parseKey(String keyName) {
        if (keyName == null || keyName.isBlank()) return null;
        // Any exception from parsing becomes null, which buildActiveBinds logs as a warning before
        // skipping the bind.
        try {
            return class_3675.method_15981(keyName);
        } catch (Exception e) {
            return null;
        }
    }

    private record ActiveBind(class_3675.class_306 key, String itemId, List<EnchantFilter> enchantFilters) {}
}
