/*
 * Renders the HUD through the registered HUD callback, with the saved file placing it at 100, 50.
 * It checks the recorded draw calls, the two cases that draw nothing, and the short key labels.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.ItemBind;
import com.ld.itemkeybind.config.ModConfig;

import example.ExampleHost;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BindHudRendererTest {

    private static class_310 client;

    @BeforeAll
    static void startGame(@TempDir Path gameDir) throws Exception {
        client = TestGame.start(gameDir, "{\"hud\": {\"enabled\": true, \"x\": 100, \"y\": 50}}");
        ExampleHost.setUpPlayer(client, "minecraft:bow");
    }

    @Test
    void oneSlotPerBindWithItemAndKeyLabel() {
        TestGame.binds(new ItemBind("minecraft:bow", "key.keyboard.left.shift"),
                new ItemBind("minecraft:nosuchitem", "key.mouse.4"));

        // Each slot is an 18x18 grey frame with a darker inside one pixel in, and the next slot
        // starts at 100 + 18 + 2 = 120. A known item is drawn at the inner corner with its key
        // label as the item overlay. An unknown item id gets no item, and its label is drawn as
        // shadowed text at 120 + 3, 50 + 4.
        assertEquals(List.of(
                "fill 100 50 118 68 #FF8B8B8B",
                "fill 101 51 117 67 #FF373737",
                "item minecraft:bow 101 51",
                "item overlay minecraft:bow 101 51 \"Shift\"",
                "fill 120 50 138 68 #FF8B8B8B",
                "fill 121 51 137 67 #FF373737",
                "text \"M4\" 123 54 #00FFFFFF shadow"), TestGame.hud());
    }

    @Test
    void nothingWhenHiddenOrDisabled() {
        TestGame.binds(new ItemBind("minecraft:bow", "key.keyboard.g"));

        // Setting field_1842 on field_1690 is the hidden case of the test name. Both flags are
        // restored afterwards because the client and the config are shared by every test in this
        // class.
        client.field_1690.field_1842 = true;
        assertEquals(List.of(), TestGame.hud());
        client.field_1690.field_1842 = false;

        ModConfig.get().hud.enabled = false;
        assertEquals(List.of(), TestGame.hud());
        ModConfig.get().hud.enabled = true;
    }

    @Test
    void shortenKeyNameForKeyboardMouseAndFallbacks() {
        // Known keyboard and mouse names map to fixed short labels. The fallbacks pinned here are
        // "key.spc" giving SPC and "something" giving SOMETHING, while blank or null input gives
        // ?.
        assertEquals("G", BindHudRenderer.shortenKeyName("key.keyboard.g"));
        assertEquals("F5", BindHudRenderer.shortenKeyName("key.keyboard.f5"));
        assertEquals("Ctrl", BindHudRenderer.shortenKeyName("key.keyboard.right.control"));
        assertEquals("PgDn", BindHudRenderer.shortenKeyName("key.keyboard.page.down"));
        assertEquals("\u2190", BindHudRenderer.shortenKeyName("key.keyboard.left"));
        assertEquals("LMB", BindHudRenderer.shortenKeyName("key.mouse.left"));
        assertEquals("M4", BindHudRenderer.shortenKeyName("key.mouse.4"));
        assertEquals("SPC", BindHudRenderer.shortenKeyName("key.spc"));
        assertEquals("SOMETHING", BindHudRenderer.shortenKeyName("something"));
        assertEquals("?", BindHudRenderer.shortenKeyName(" "));
        assertEquals("?", BindHudRenderer.shortenKeyName(null));
    }
}
