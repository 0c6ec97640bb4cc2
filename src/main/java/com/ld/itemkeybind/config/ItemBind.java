/*
 * Holds one item-to-key binding with a list of enchantment filters. migrate folds the legacy
 * single-enchantment fields into that list, and copy duplicates each filter.
 */
package com.ld.itemkeybind.config;

import java.util.ArrayList;
import java.util.List;

/** 单条绑定：物品 -> 按键，可带多条附魔过滤条件。 */
public class ItemBind {
    /** 匹配键，例如 "minecraft:diamond"。 */
    public String itemId;
    public String keyName;
    /** 附魔过滤条件；为空则不做附魔过滤。 */
    public List<EnchantFilter> enchantments = new ArrayList<>();

    // === 旧版单条附魔字段（迁移到 enchantments 用）===
    @Deprecated public String enchantmentId;
    @Deprecated public int enchantmentLevel;

    public ItemBind() { this.itemId = "minecraft:air"; this.keyName = "key.keyboard.unknown"; }

    public ItemBind(String itemId, String keyName) {
        this.itemId = itemId;
        this.keyName = keyName;
    }

    /** 把旧的单附魔字段迁移进 enchantments 列表。 */
    public void migrate() {
        if (enchantments == null) enchantments = new ArrayList<>();
        // The legacy value moves only into an empty list, so filters that already exist win; a
        // stored level of 0 becomes 1.
        if (enchantmentId != null && !enchantmentId.isBlank() && enchantments.isEmpty()) {
            enchantments.add(new EnchantFilter(enchantmentId, enchantmentLevel <= 0 ? 1 : enchantmentLevel));
        }
        // Legacy fields are cleared even when nothing moved, so a second migrate call adds
        // nothing.
        enchantmentId = null;
        enchantmentLevel = 0;
    }

    public boolean hasEnchantmentFilter() { return enchantments != null && !enchantments.isEmpty(); }

    public ItemBind copy() {
        ItemBind b = new ItemBind(itemId, keyName);
        // A null source list yields an empty list in the copy, since the constructor's field
        // initializer already created one.
        if (enchantments != null) for (EnchantFilter f : enchantments) b.enchantments.add(f.copy());
        return b;
    }

    @Override
    public String toString() { return itemId + enchantments + " -> " + keyName; }
}
