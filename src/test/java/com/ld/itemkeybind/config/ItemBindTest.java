/*
 * Checks that migrate turns the old enchantmentId and enchantmentLevel fields into one filter,
 * raising level 0 to a minimum of 1, and that a second call adds nothing. It also checks that a
 * bind which already has filters keeps them and only has its old id cleared.
 */
package com.ld.itemkeybind.config;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ItemBindTest {

    @Test
    void migrateMovesOldFieldsOnceAndExistingFiltersWin() {
        ItemBind old = new ItemBind("minecraft:bow", "key.keyboard.g");
        old.enchantmentId = "minecraft:power";
        old.enchantmentLevel = 0;
        old.migrate();
        old.migrate();
        assertEquals("[minecraft:power >= 1]", old.enchantments.toString());

        ItemBind both = new ItemBind("minecraft:bow", "key.keyboard.g");
        both.enchantments.add(new EnchantFilter("minecraft:infinity", 1));
        both.enchantmentId = "minecraft:power";
        both.enchantmentLevel = 3;
        both.migrate();
        assertEquals("[minecraft:infinity >= 1]", both.enchantments.toString());
        assertEquals(null, both.enchantmentId);
    }
}
