/*
 * Builds a picker listing the enchantments found on the held stack and on hotbar stacks of the
 * target item, with one row of buttons per enchantment, and turns a click into an enchantment
 * filter on one bind. Setup clears and re-collects the enchantments before laying out rows, so
 * each setup reflects the current inventory. A click appends the filter to the bind at bindIndex
 * in workingBinds, writes the working list into the config, saves, reloads the key bind manager
 * and opens a new config screen. Cancel goes back to returnScreen with nothing changed.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.EnchantFilter;
import com.ld.itemkeybind.config.ItemBind;
import com.ld.itemkeybind.config.ModConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Sub-screen for picking an enchantment + level filter.
 *
 * <p>Each enchantment gets one row of buttons.
 * Enchantments with multiple levels show extra narrow buttons next to the name.
 * <ul><li>Enchantment name button → add at level I.</li>
 * <li>Small level buttons (II, III, …) → add at that exact level.</li></ul>
 *
 * <p>Enchantment source: held stack + current target-item matches in hotbar.
 */
public class EnchantPickerScreen extends class_437 {

    // Button geometry
    private static final int BUTTON_W = 260;
    private static final int BUTTON_H = 20;
    private static final int BUTTON_GAP = 3;

    /**
     * Only Cancel shows this screen again; a pick opens a new config screen built from
     * configParent instead.
     */
    private final class_437 returnScreen;
    private final class_1799 heldStack;
    private final String targetItemId;
    private final int bindIndex;
    private final ModConfig config;
    /**
     * Shared with the caller and edited in place, so an appended filter is visible to every holder
     * of this list.
     */
    private final List<ItemBind> workingBinds;
    private final KeyBindManager keyBindManager;
    private final class_437 configParent;

    // enchantmentId → entry (display name, maxLevel), in insertion order
    private final Map<String, EnchantEntry> enchantments = new LinkedHashMap<>();

    /**
     * bindIndex indexes workingBinds.
     */
    public EnchantPickerScreen(class_437 returnScreen, class_1799 heldStack,
                               String targetItemId, int bindIndex,
                               ModConfig config, List<ItemBind> workingBinds,
                               KeyBindManager keyBindManager, class_437 configParent) {
        super(class_2561.method_43471("screen.itemkeybind.enchant_picker"));
        this.returnScreen = returnScreen;
        this.heldStack = heldStack;
        this.targetItemId = targetItemId;
        this.bindIndex = bindIndex;
        this.config = config;
        this.workingBinds = workingBinds;
        this.keyBindManager = keyBindManager;
        this.configParent = configParent;
    }

    @Override
    protected void method_25426() {
        // Cleared first so that a repeated setup does not keep entries from an earlier run.
        enchantments.clear();
        collectEnchantments();

        // Every row is centred. With a width of 400, rows span x 70 to 330.
        int rowX = this.field_22789 / 2 - BUTTON_W / 2;
        // rows: all enchantments + 1 cancel
        int totalRows = enchantments.size() + 1;
        int rowH = BUTTON_H + BUTTON_GAP;
        int totalH = totalRows * rowH - BUTTON_GAP;
        // Centres the block of rows vertically but never starts above y 40, which keeps rows below
        // the title at y 12 and the hint at y 26. Example: 4 enchantments give 5 rows, so totalH =
        // 5*23-3 = 112, and a height of 240 gives startY = (240-112)/2 = 64.
        int startY = Math.max(40, (this.field_22790 - totalH) / 2);

        int y = startY;
        for (EnchantEntry entry : enchantments.values()) {
            final int maxLevel = entry.maxLevel();
            // maxLevel is the highest level seen on the scanned stacks, not the enchantment's own
            // limit, so level buttons only reach levels the player actually holds.
            if (maxLevel <= 1) {
                // Full-width single button
                final String eid = entry.id();
                this.method_37063(class_4185.method_46430(
                        class_2561.method_43470(entry.displayName()),
                        btn -> addEnchantAndReturn(eid, 1))
                        .method_46434(rowX, y, BUTTON_W, BUTTON_H).method_46431());
            } else {
                // Wide name button + narrow level buttons to the right
                int levelBtnW = 28;
                // Each level button takes 30 px (28 wide plus a 2 px gap), so the row still ends
                // at BUTTON_W. Example: maxLevel 5 gives 260 - 4*30 = 140, and buttons II to V
                // start at offsets 142, 172, 202 and 232, the last ending at 260.
                int nameBtnW = BUTTON_W - (maxLevel - 1) * (levelBtnW + 2);
                final String eid = entry.id();

                // Name button: add level 1
                this.method_37063(class_4185.method_46430(
                        class_2561.method_43470(entry.displayName() + " I"),
                        btn -> addEnchantAndReturn(eid, 1))
                        .method_46434(rowX, y, nameBtnW, BUTTON_H).method_46431());

                // Level buttons II … maxLevel
                for (int lvl = 2; lvl <= maxLevel; lvl++) {
                    // Copied to a final local because the lambda cannot capture the changing loop
                    // variable.
                    final int finalLvl = lvl;
                    int btnX = rowX + nameBtnW + 2 + (lvl - 2) * (levelBtnW + 2);
                    this.method_37063(class_4185.method_46430(
                            class_2561.method_43470(toRoman(lvl)),
                            btn -> addEnchantAndReturn(eid, finalLvl))
                            .method_46434(btnX, y, levelBtnW, BUTTON_H).method_46431());
                }
            }
            // The Cancel button is placed after the last row, so it is counted as an extra row in
            // totalH.
            y += rowH;
        }

        // Cancel button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.cancel"),
                btn -> this.field_22787.method_1507(returnScreen))
                .method_46434(this.field_22789 / 2 - 50, y + BUTTON_GAP, 100, BUTTON_H).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws in order: the 0xB0000000 colour over the full width and height, the title at y 12,
        // the hint at y 26, and finally super's drawing, which comes last so it sits on top.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0000000);
        context.method_27534(this.field_22793, this.method_25440(),
                this.field_22789 / 2, 12, 0xFFFFFFFF);

        // The empty-state hint appears whenever collection found nothing, including when
        // collection returned early.
        class_2561 hint = enchantments.isEmpty()
                ? class_2561.method_43471("screen.itemkeybind.enchant_picker.no_enchants")
                : class_2561.method_43471("screen.itemkeybind.enchant_picker.hint");
        context.method_25300(this.field_22793, hint.getString(),
                this.field_22789 / 2, 26, 0xFFAAAAAA);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void collectEnchantments() {
        // Returns with no entries when field_22787 or its field_1687 is null; the screen then
        // shows only Cancel and the no-enchantments hint.
        if (field_22787 == null || field_22787.field_1687 == null) return;

        // Get the enchantment registry for ids and display names
        Optional<class_2378<class_1887>> registryOpt =
                field_22787.field_1687.method_30349().method_46759(class_7924.field_41265);
        if (registryOpt.isEmpty()) return;
        class_2378<class_1887> enchRegistry = registryOpt.get();

        // Collect ItemStacks to inspect
        List<class_1799> stacks = new ArrayList<>();
        // An empty held stack is skipped. A held stack that also sits in the hotbar is scanned
        // twice, which changes nothing because levels merge by maximum.
        if (!heldStack.method_7960()) stacks.add(heldStack);

        // Also scan hotbar for items matching targetItemId
        if (field_22787.field_1724 != null && !targetItemId.isBlank()) {
            class_2960 targetId = class_2960.method_12829(targetItemId);
            if (targetId != null) {
                // Only slots 0 to 8 are scanned, the same range KeyBindManager selects from.
                for (int i = 0; i < 9; i++) {
                    class_1799 s = field_22787.field_1724.method_31548().method_5438(i);
                    if (s.method_7960()) continue;
                    class_2960 sid = class_7923.field_41178.method_10221(s.method_7909());
                    if (sid.equals(targetId)) stacks.add(s);
                }
            }
        }

        // Collect enchantments, keeping the highest level seen for each enchantment
        Map<String, Integer> bestLevel = new LinkedHashMap<>();
        // The map keeps first-seen order, so rows list the held stack's enchantments first, then
        // new ones from hotbar slots left to right.
        for (class_1799 stack : stacks) {
            collectFromStack(stack, enchRegistry, bestLevel);
        }

        // Resolve display names
        for (Map.Entry<String, Integer> e : bestLevel.entrySet()) {
            String id = e.getKey();
            int level = e.getValue();
            class_2960 enchId = class_2960.method_12829(id);
            if (enchId == null) continue;
            Optional<class_6880.class_6883<class_1887>> regEntry =
                    enchRegistry.method_10223(enchId);
            // Falls back to the raw id string when the registry has no entry for it.
            String name = regEntry.map(r -> r.comp_349().comp_2686().getString()).orElse(id);
            enchantments.put(id, new EnchantEntry(id, name, level));
        }
    }

    /**
     * Reads both the regular and the stored enchantment components. Each one defaults to
     * field_49385 when absent, so stacks carrying only stored enchantments contribute too.
     */
    private static void collectFromStack(class_1799 stack, class_2378<class_1887> reg,
                                          Map<String, Integer> best) {
        addFromComp(stack.method_58695(class_9334.field_49633, class_9304.field_49385), reg, best);
        addFromComp(stack.method_58695(class_9334.field_49643, class_9304.field_49385), reg, best);
    }

    private static void addFromComp(class_9304 comp, class_2378<class_1887> reg,
                                     Map<String, Integer> best) {
        for (class_6880<class_1887> entry : comp.method_57534()) {
            class_2960 id = reg.method_10221(entry.comp_349());
            if (id == null) continue;
            int level = comp.method_57536(entry);
            best.merge(id.toString(), level, Math::max);
        }
    }

    /**
     * applyWorkingBinds copies the filter, so the working and saved binds never share one filter
     * object.
     */
    private void addEnchantAndReturn(String enchantmentId, int level) {
        // An out-of-range index, including a negative one, skips the edit. Nothing checks for
        // duplicates, so picking the same filter twice appends it twice.
        if (bindIndex >= 0 && bindIndex < workingBinds.size()) {
            ItemBind wb = workingBinds.get(bindIndex);
            if (wb.enchantments == null) {
                wb.enchantments = new ArrayList<>();
            }
            wb.enchantments.add(new EnchantFilter(enchantmentId, level));
        }

        // Only an index that exists in workingBinds is saved and reloaded, through the working
        // list, as config.binds leaves out blank binds; otherwise nothing is written.
        if (bindIndex >= 0 && bindIndex < workingBinds.size()) {
            // Order matters: the config must hold the working binds before save writes it and
            // before reload rebuilds the active binds.
            ConfigScreen.applyWorkingBinds(config, workingBinds);
            config.save();
            keyBindManager.reload();
            // A new config screen is built here rather than reusing returnScreen.
            field_22787.method_1507(new ConfigScreen(keyBindManager).create(configParent));
            return;
        }

        // Reached only for an out-of-range index: the config screen is reopened with nothing
        // saved.
        field_22787.method_1507(new ConfigScreen(keyBindManager).create(configParent));
    }

    static String toRoman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            // Levels above 5 fall back to decimal, so 6 gives "6".
            default -> String.valueOf(n);
        };
    }

    @Override
    public boolean method_25421() { return false; }

    /**
     * id is the registry id string, and displayName falls back to it when the name lookup fails.
     */
    record EnchantEntry(String id, String displayName, int maxLevel) {}
}
