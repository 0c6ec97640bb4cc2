/*
 * Draws the item-bind HUD: a horizontal row of slots, one per configured bind, each showing the
 * bound item's icon and a short label for its key. register hooks onHudRender into Fabric's HUD
 * callback. Each frame onHudRender rebuilds the entries from ModConfig with buildEntries, which
 * resolves item IDs through the item registry and shortens key names with shortenKeyName, then
 * lays the slots out from config.hud.x/y. drawSlot, buildEntries and totalWidth are public so the
 * move screen can draw and hit-test the same layout.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.ItemBind;
import com.ld.itemkeybind.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

/**
 * 游戏内 HUD 渲染：横向图标轨道，每个绑定对应一个槽位，显示物品图标 + 键位缩写。
 */
public class BindHudRenderer {

    public static final int SLOT_SIZE = 18;   // 槽位像素尺寸（含边框）
    /**
     * Pixels between neighbouring slots; slot i starts at x + i * (SLOT_SIZE + GAP).
     */
    private static final int GAP = 2;

    /**
     * Each call adds another listener to the HUD event.
     */
    public static void register() {
        HudRenderCallback.EVENT.register(BindHudRenderer::onHudRender);
    }

    private static void onHudRender(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Returns early while no player is present.
        if (client.field_1724 == null) return;

        // 界面隐藏时不渲染
        if (client.field_1690.field_1842) return;

        ModConfig config = ModConfig.get();
        if (!config.hud.enabled) return;
        if (config.binds.isEmpty()) return;

        // Entries are rebuilt every frame, so config edits show at once, at the cost of a registry
        // lookup per bind per frame.
        List<SlotEntry> entries = buildEntries(config);
        if (entries.isEmpty()) return;

        int startX = config.hud.x;
        int startY = config.hud.y;

        for (int i = 0; i < entries.size(); i++) {
            SlotEntry e = entries.get(i);
            int slotX = startX + i * (SLOT_SIZE + GAP);
            drawSlot(context, client.field_1772, slotX, startY, e.stack(), e.label());
        }
    }

    /** 渲染单个槽位。在编辑界面中直接复用此方法。 */
    public static void drawSlot(class_332 context, class_327 textRenderer, int x, int y, class_1799 stack, String label) {
        // 8b8b8b 边框
        context.method_25294(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0xFF8B8B8B);
        // 373737 内部
        context.method_25294(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, 0xFF373737);

        // 物品图标（非空时）
        if (!stack.method_7960()) {
            // The icon is inset one pixel inside the border, and the label is handed to the
            // overlay draw in place of a stack count.
            context.method_51427(stack, x + 1, y + 1);
            context.method_51432(textRenderer, stack, x + 1, y + 1, label);
        } else if (!label.isEmpty()) {
            // 仅显示文字（物品未知时）
            int lx = x + (SLOT_SIZE - textRenderer.method_1727(label)) / 2;
            int ly = y + (SLOT_SIZE - textRenderer.field_2000) / 2;
            context.method_51433(textRenderer, label, lx, ly, 0xFFFFFF, true);
        }
    }

    /** 根据当前 bind 配置构建显示条目。无法识别的物品 ID 使用空 ItemStack + 键位名缩写。 */
    public static List<SlotEntry> buildEntries(ModConfig config) {
        List<SlotEntry> result = new ArrayList<>();

        for (ItemBind bind : config.binds) {
            // Malformed strings parse to null, so both bad syntax and unregistered IDs keep the
            // empty stack.
            class_2960 id = class_2960.method_12829(bind.itemId);
            class_1799 stack = class_1799.field_8037;

            if (id != null && class_7923.field_41178.method_10250(id)) {
                class_1792 item = class_7923.field_41178.method_63535(id);
                stack = new class_1799(item);
            }

            // Exactly one entry is added per bind in config order, so slot i matches
            // config.binds.get(i).
            String label = shortenKeyName(bind.keyName);
            result.add(new SlotEntry(stack, label));
        }

        return result;
    }

    /** 将 translation key 形式的键位名缩写为简短的可读文本。 */
    public static String shortenKeyName(String keyName) {
        // Null or blank names show as "?".
        if (keyName == null || keyName.isBlank()) return "?";

        // 移除平台前缀
        String k = keyName;
        // Mouse detection uses the original name, before any prefix is stripped.
        boolean isMouse = keyName.startsWith("key.mouse.");
        // Only the first matching prefix is removed; "key.keyboard.page.up" becomes "page.up" and
        // then "PgUp", while "key.foo" becomes "foo".
        if (k.startsWith("key.keyboard.")) {
            k = k.substring("key.keyboard.".length());
        } else if (k.startsWith("key.mouse.")) {
            k = k.substring("key.mouse.".length());
        } else if (k.startsWith("key.")) {
            k = k.substring("key.".length());
        }

        if (isMouse) {
            return switch (k) {
                case "left" -> "LMB";
                case "right" -> "RMB";
                case "middle" -> "MMB";
                // Other mouse buttons get an M prefix, so "key.mouse.4" becomes "M4".
                default -> "M" + k.toUpperCase();
            };
        }

        // 常用按键映射
        return switch (k) {
            case "left.control", "right.control" -> "Ctrl";
            case "left.shift", "right.shift" -> "Shift";
            case "left.alt", "right.alt" -> "Alt";
            case "left.super", "right.super" -> "Win";
            case "space" -> "Spc";
            case "enter" -> "Ent";
            case "backspace" -> "Bksp";
            case "escape" -> "Esc";
            case "tab" -> "Tab";
            case "delete" -> "Del";
            case "insert" -> "Ins";
            case "home" -> "Home";
            case "end" -> "End";
            case "page.up" -> "PgUp";
            case "page.down" -> "PgDn";
            case "up" -> "\u2191";
            case "down" -> "\u2193";
            case "left" -> "\u2190";
            case "right" -> "\u2192";
            // Unmapped keys are upper-cased as they are; "key.keyboard.f5" becomes "F5" and
            // "key.keyboard.keypad.1" becomes "KEYPAD.1".
            default -> k.toUpperCase();
        };
    }

    /**
     * Pairs the stack to draw, empty when the item is unknown, with its key label.
     */
    public record SlotEntry(class_1799 stack, String label) {
    }

    /** 计算 N 个槽位的总像素宽度（含间距）。 */
    public static int totalWidth(int count) {
        // Gaps fall only between slots: 3 slots give 3 * 18 + 2 * 2 = 58, and a count of zero or
        // less gives 0.
        return count <= 0 ? 0 : count * SLOT_SIZE + (count - 1) * GAP;
    }
}
