/*
 * Holds one enchantment filter, an id plus a minimum level, normalizing input so the id is never
 * null and the level is at least 1.
 */
package com.ld.itemkeybind.config;

/** 单条附魔过滤条件：附魔ID + 最低等级。 */
public class EnchantFilter {
    public String enchantmentId;
    public int minLevel;

    public EnchantFilter() { this.enchantmentId = ""; this.minLevel = 1; }

    public EnchantFilter(String enchantmentId, int minLevel) {
        this.enchantmentId = enchantmentId == null ? "" : enchantmentId;
        // Levels of zero or below are raised to 1; for example, -3 stores 1.
        this.minLevel = minLevel <= 0 ? 1 : minLevel;
    }

    public EnchantFilter copy() { return new EnchantFilter(enchantmentId, minLevel); }

    @Override public String toString() { return enchantmentId + " >= " + minLevel; }
}
