/*
 * Drives the HUD move screen, opened from the config screen's HUD position button with three
 * binds. It checks that a drag moves the HUD, that the position is clamped to the 320x240 window,
 * and that the position reaches the file both on release and on the final click.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.ItemBind;
import com.ld.itemkeybind.config.ModConfig;

import dev.isxander.yacl3.gui.YACLScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.ld.itemkeybind.client.ConfigScreenTest.openFromModMenu;
import static com.ld.itemkeybind.client.ConfigScreenTest.press;
import static com.ld.itemkeybind.client.ConfigScreenTest.topOptions;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BindHudMoveScreenTest {

    @Test
    void dragMovesTrackClampedAndSavesOnReleaseAndDone(@TempDir Path gameDir) throws Exception {
        class_310 client = TestGame.start(gameDir, null);
        TestGame.binds(new ItemBind("minecraft:bow", "key.keyboard.g"), new ItemBind("minecraft:stick", "key.keyboard.s"),
                new ItemBind("minecraft:arrow", "key.keyboard.a"));
        YACLScreen configScreen = openFromModMenu(client);
        press(configScreen, topOptions(configScreen), "HUD position");
        class_437 screen = client.field_1755;
        assertInstanceOf(BindHudMoveScreen.class, screen);

        // The default HUD sits at 4, 4. Three 18-wide slots plus two 2-pixel gaps make the track
        // 58x18, so (100, 100) misses it and (10, 10) hits it.
        assertFalse(screen.method_25402(new class_11909(100, 100, 0), false), "a click off the track");
        assertTrue(screen.method_25402(new class_11909(10, 10, 0), false));
        screen.method_25403(new class_11909(400, 300, 0), 390, 290);
        // Dragging far past the corner clamps x to 320 - 58 = 262 and y to 240 - 18 = 222.
        assertEquals(320 - 58, ModConfig.get().hud.x);
        assertEquals(240 - 18, ModConfig.get().hud.y);
        screen.method_25406(new class_11909(400, 300, 0));
        assertTrue(Files.readString(TestGame.configFile()).contains("\"x\": 262"));

        // From 262, 222, a drag by -170, -180 lands at 92, 42. The click at (160, 215) is off the
        // track, and per the test name it is the Done press: it saves x 92 without a release and
        // returns to the config screen.
        screen.method_25402(new class_11909(270, 230, 0), false);
        screen.method_25403(new class_11909(100, 50, 0), -170, -180);
        screen.method_25402(new class_11909(160, 215, 0), false);
        assertTrue(Files.readString(TestGame.configFile()).contains("\"x\": 92"));
        assertInstanceOf(YACLScreen.class, client.field_1755);
    }
}
