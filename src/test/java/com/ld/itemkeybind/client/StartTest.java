/*
 * Starts the mod from a saved file in the old single-enchantment format. It checks that the bind's
 * enchantmentId and enchantmentLevel become one filter, that the HUD is on by default, and that
 * start registered the tick and HUD callbacks.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.EnchantFilter;
import com.ld.itemkeybind.config.ModConfig;

import example.ExampleHost;

import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import org.mockito.MockedStatic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockStatic;

class StartTest {

    @Test
    void startLoadsOldFiltersAndRegistersTickAndHud(@TempDir Path gameDir) throws Exception {
        class_310 client = TestGame.start(gameDir, """
                {"binds": [{"itemId": "minecraft:diamond_sword", "keyName": "key.keyboard.g",
                            "enchantmentId": "minecraft:sharpness", "enchantmentLevel": 2}]}""");

        EnchantFilter filter = ModConfig.get().binds.get(0).enchantments.get(0);
        assertEquals("minecraft:sharpness", filter.enchantmentId);
        assertEquals(2, filter.minLevel);
        assertEquals(1, ModConfig.get().binds.get(0).enchantments.size());
        assertTrue(ModConfig.get().hud.enabled);

        // Only the slot 2 sword meets sharpness 2, so G selects slot 2.
        ExampleHost.setUpPlayer(client, "minecraft:diamond_sword",
                "minecraft:diamond_sword[minecraft:sharpness=1]", "minecraft:diamond_sword[minecraft:sharpness=2]");
        try (MockedStatic<GLFW> glfw = mockStatic(GLFW.class)) {
            glfw.when(() -> GLFW.glfwGetKey(TestGame.WINDOW, GLFW.GLFW_KEY_G)).thenReturn(GLFW.GLFW_PRESS);
            TestGame.tick(client);
        }
        assertEquals(2, TestGame.selectedSlot(client));
        // The default HUD position is 4, 4, so the item and its G overlay sit one pixel in, at 5,
        // 5.
        assertTrue(TestGame.hud().contains("item overlay minecraft:diamond_sword 5 5 \"G\""));
    }
}
