/*
 * Builds the YACL settings screen for the bind list. create copies every bind from ModConfig into
 * a working list and edits those copies through per-option holders, so item and key edits reach
 * the config only when applyWorkingBinds runs on save or on a structural action. The delete,
 * add-bind and remove-filter actions apply the working list, save, reload the KeyBindManager and
 * rebuild the whole screen from the updated config. The add-filter action instead hands the
 * working list and its index to EnchantPickerScreen. applyWorkingBinds replaces config.binds
 * wholesale and drops entries with a blank item or key.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.EnchantFilter;
import com.ld.itemkeybind.config.ItemBind;
import com.ld.itemkeybind.config.ModConfig;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * YACL 配置界面构建器。
 * <p>
 * 界面内容：
 * <ul>
 *   <li>每条绑条目可单独"删除绑条"</li>
 *   <li>每条绑条目可添加多个附魔过滤器，每个过滤器显示为一个按钮</li>
 * </ul>
 */
public class ConfigScreen {

    /**
     * Reloaded after each committed change and passed on to every rebuilt screen and the enchant
     * picker.
     */
    private final KeyBindManager keyBindManager;

    public ConfigScreen(KeyBindManager keyBindManager) {
        this.keyBindManager = keyBindManager;
    }

    public class_437 create(class_437 parent) {
        ModConfig config = ModConfig.get();

        // Edits go to these copies rather than config.binds, and list positions match the option
        // groups built below, which is what the captured idx relies on.
        List<ItemBind> workingBinds = new ArrayList<>();
        for (ItemBind b : config.binds) {
            workingBinds.add(b.copy());
        }

        ConfigCategory.Builder categoryBuilder = ConfigCategory.createBuilder()
                .name(class_2561.method_43471("config.itemkeybind.category.binds"))
                .tooltip(class_2561.method_43471("config.itemkeybind.category.binds.tooltip"));

        // 顶层：全局 HUD 开关
        boolean[] hudEnabledHolder = new boolean[]{config.hud.enabled};
        // The one-element holder lets several lambdas share the toggle's value; the move button
        // and the save handler copy it back into config.hud.enabled.
        categoryBuilder.option(Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("option.itemkeybind.hud_enabled"))
                .description(OptionDescription.of(
                        class_2561.method_43471("option.itemkeybind.hud_enabled.desc")))
                .binding(true, () -> hudEnabledHolder[0], v -> {
                    hudEnabledHolder[0] = v;
                    config.hud.enabled = v;
                })
                .controller(opt -> BooleanControllerBuilder.create(opt).yesNoFormatter())
                .build());

        // 顶层：移动 HUD 按钮
        categoryBuilder.option(ButtonOption.createBuilder()
                .name(class_2561.method_43471("option.itemkeybind.move_hud"))
                .description(OptionDescription.of(
                        class_2561.method_43471("option.itemkeybind.move_hud.desc")))
                .text(class_2561.method_43471("option.itemkeybind.move_hud.button"))
                .action((screen, opt) -> {
                    // 打开移动编辑界面前先保存当前配置
                    config.hud.enabled = hudEnabledHolder[0];
                    // Saves before switching so the move screen, which reads the config in its
                    // constructor, starts from current values; its parent is a freshly built
                    // config screen rather than this one.
                    config.save();
                    MinecraftClientHelper.setScreen(screen,
                            new BindHudMoveScreen(new ConfigScreen(keyBindManager).create(parent)));
                })
                .build());

        // 绑条目（每条独立 OptionGroup）
        for (int i = 0; i < workingBinds.size(); i++) {
            // idx is captured per group so each action below targets its own working entry.
            final int idx = i;
            ItemBind bind = workingBinds.get(i);
            // Holders feed each option's getter, and the setters also mirror the value into the
            // working copy at idx.
            final String[] itemIdHolder = new String[]{bind.itemId};
            final String[] keyNameHolder = new String[]{bind.keyName};

            OptionGroup.Builder groupBuilder = OptionGroup.createBuilder()
                    .name(class_2561.method_43469("option.itemkeybind.bind_entry", i + 1))
                    .collapsed(false);

            // 物品 ID
            groupBuilder.option(Option.<String>createBuilder()
                    .name(class_2561.method_43471("option.itemkeybind.item_id"))
                    .description(OptionDescription.of(
                            class_2561.method_43471("option.itemkeybind.item_id.desc")))
                    .binding(bind.itemId, () -> itemIdHolder[0], v -> {
                        itemIdHolder[0] = v;
                        workingBinds.get(idx).itemId = v;
                    })
                    .controller(StringControllerBuilder::create)
                    .build());

            // 按键绑定
            groupBuilder.option(Option.<String>createBuilder()
                    .name(class_2561.method_43471("option.itemkeybind.key_name"))
                    .description(OptionDescription.of(
                            class_2561.method_43471("option.itemkeybind.key_name.desc")))
                    .binding(bind.keyName, () -> keyNameHolder[0], v -> {
                        keyNameHolder[0] = v;
                        workingBinds.get(idx).keyName = v;
                    })
                    .controller(StringControllerBuilder::create)
                    .build());

            // 已有附魔过滤器：每个一个按钮，点击删除
            if (bind.enchantments != null) {
                // Buttons are built from this working copy's filters; at click time enchIdx is
                // checked against the current list size before removal.
                for (int ei = 0; ei < bind.enchantments.size(); ei++) {
                    final int enchIdx = ei;
                    EnchantFilter ef = bind.enchantments.get(ei);
                    String label = formatFilter(ef);
                    groupBuilder.option(ButtonOption.createBuilder()
                            .name(class_2561.method_43470(label))
                            .description(OptionDescription.of(
                                    class_2561.method_43471("option.itemkeybind.remove_enchant.desc")))
                            .text(class_2561.method_43471("option.itemkeybind.remove_enchant.button"))
                            .action((screen, opt) -> {
                                ItemBind wb = workingBinds.get(idx);
                                if (wb.enchantments != null && enchIdx < wb.enchantments.size()) {
                                    wb.enchantments.remove(enchIdx);
                                }
                                // After removal the whole working list, including pending item and
                                // key edits, is committed, and the rebuilt screen gives the
                                // remaining buttons fresh indexes.
                                applyWorkingBinds(config, workingBinds);
                                config.save();
                                keyBindManager.reload();
                                MinecraftClientHelper.setScreen(screen,
                                        new ConfigScreen(keyBindManager).create(parent));
                            })
                            .build());
                }
            }

            // 打开附魔选择界面
            groupBuilder.option(ButtonOption.createBuilder()
                    .name(class_2561.method_43471("option.itemkeybind.add_enchant"))
                    .description(OptionDescription.of(
                            class_2561.method_43471("option.itemkeybind.add_enchant.desc")))
                    .text(class_2561.method_43471("option.itemkeybind.add_enchant.button"))
                    .action((screen, opt) -> {
                        class_310 mc = class_310.method_1551();
                        // Does nothing without a player, because the picker is given the held
                        // item.
                        if (mc.field_1724 == null) {
                            return;
                        }
                        // Uses the item ID currently typed in this group, trimmed, not the saved
                        // value.
                        String targetItemId = itemIdHolder[0].trim();
                        class_1799 heldStack = mc.field_1724.method_6047();
                        // The picker gets the working list and this group's index rather than a
                        // config entry; nothing is saved before switching.
                        MinecraftClientHelper.setScreen(screen,
                                new EnchantPickerScreen(
                                        screen, heldStack, targetItemId,
                                        idx, config, workingBinds, keyBindManager, parent));
                    })
                    .build());

            // 删除绑条
            groupBuilder.option(ButtonOption.createBuilder()
                    .name(class_2561.method_43471("option.itemkeybind.delete_bind"))
                    .description(OptionDescription.of(
                            class_2561.method_43471("option.itemkeybind.delete_bind.desc")))
                    .text(class_2561.method_43471("option.itemkeybind.delete_bind.button"))
                    .action((screen, opt) -> {
                        // idx is removed from the working copies, whose positions match the groups,
                        // before they are applied. The size check keeps the remove call in range.
                        if (idx < workingBinds.size()) {
                            workingBinds.remove(idx);
                        }
                        applyWorkingBinds(config, workingBinds);
                        config.save();
                        keyBindManager.reload();
                        MinecraftClientHelper.setScreen(screen,
                                new ConfigScreen(keyBindManager).create(parent));
                    })
                    .build());

            categoryBuilder.group(groupBuilder.build());
        }

        // 添加新绑条
        categoryBuilder.option(ButtonOption.createBuilder()
                .name(class_2561.method_43471("option.itemkeybind.add_bind"))
                .description(OptionDescription.of(
                        class_2561.method_43471("option.itemkeybind.add_bind.desc")))
                .text(class_2561.method_43471("option.itemkeybind.add_bind.button"))
                .action((screen, opt) -> {
                    // Pending edits are committed first, because the new entry is appended to
                    // config.binds and the screen is rebuilt from it.
                    applyWorkingBinds(config, workingBinds);

                    // 新项初始化为占位状态（minecraft:air + 未知 keyName）
                    config.binds.add(new ItemBind("minecraft:air", "key.keyboard.unknown"));

                    // 计算新项在 HUD 上的目标位置：把整段轨道居中
                    centerNewBind(config);

                    config.save();
                    keyBindManager.reload();

                    // The rebuilt screen makes a new working list that includes the new group.
                    MinecraftClientHelper.setScreen(screen,
                            new ConfigScreen(keyBindManager).create(parent));
                })
                .build());

        // On YACL save the holder and the working list are committed, and entries with a blank
        // item or key are dropped at that point.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43471("config.itemkeybind.title"))
                .category(categoryBuilder.build())
                .save(() -> {
                    config.hud.enabled = hudEnabledHolder[0];
                    applyWorkingBinds(config, workingBinds);
                    config.save();
                    keyBindManager.reload();
                })
                .build()
                .generateScreen(parent);
    }

    /**
     * 把 EnchantFilter 转成紧凑显示文本。
     */
    static String formatFilter(EnchantFilter ef) {
        // Keeps the part after the last colon, or the whole ID when there is none, and capitalizes
        // its first letter; "minecraft:sharpness" becomes "Sharpness", followed by a space and
        // EnchantPickerScreen.toRoman of minLevel.
        String name = ef.enchantmentId;
        // "minecraft:sharpness" -> "Sharpness"
        int colon = name.lastIndexOf(':');
        if (colon >= 0) {
            name = name.substring(colon + 1);
        }
        if (!name.isEmpty()) {
            name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        return name + " " + EnchantPickerScreen.toRoman(ef.minLevel);
    }

    /**
     * 将工作 binds 列表写入配置（替换全部原 binds）。
     * 保留每条的附魔过滤器，丢弃 itemId 或 keyName 为空的无效条目。
     */
    static void applyWorkingBinds(ModConfig config, List<ItemBind> workingBinds) {
        // workingBinds must be a separate list from config.binds, because config.binds is cleared
        // before the loop reads workingBinds.
        config.binds.clear();
        for (ItemBind b : workingBinds) {
            // Null and whitespace-only fields count as empty; kept values are stored trimmed, so "
            // minecraft:stone " becomes "minecraft:stone".
            String itemId = b.itemId == null ? "" : b.itemId.trim();
            String keyName = b.keyName == null ? "" : b.keyName.trim();
            if (itemId.isEmpty() || keyName.isEmpty()) {
                continue;
            }
            // Each kept entry becomes a new ItemBind whose filters are added through copy(), not
            // by sharing the working list's entries.
            ItemBind nb = new ItemBind(itemId, keyName);
            if (b.enchantments != null) {
                for (EnchantFilter f : b.enchantments) {
                    nb.enchantments.add(f.copy());
                }
            }
            config.binds.add(nb);
        }
    }

    /**
     * 添加新绑条目后，把整段 HUD 轨道重新居中。
     * config.binds 必须已经包含新条目。
     */
    private static void centerNewBind(ModConfig config) {
        class_310 client = class_310.method_1551();
        // Leaves the position unchanged when no client or window is available.
        if (client == null || client.method_22683() == null) {
            return;
        }
        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        int totalW = BindHudRenderer.totalWidth(config.binds.size());
        // Centers the whole strip: 3 binds (width 58) on a 480 by 270 window give x = 211 and y =
        // 126, and a strip wider than the screen is pinned to 0.
        config.hud.x = Math.max(0, (screenW - totalW) / 2);
        config.hud.y = Math.max(0, (screenH - BindHudRenderer.SLOT_SIZE) / 2);
    }
}
