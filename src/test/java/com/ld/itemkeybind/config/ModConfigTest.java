/*
 * Writes a truncated JSON file, then checks that loading falls back to defaults (no binds, HUD x
 * 4) and that get returns the same object on the next call.
 */
package com.ld.itemkeybind.config;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class ModConfigTest {

    @Test
    void unreadableFileGivesDefaultsAndIsLoadedOnce(@TempDir Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/itemkeybind.json"), "{\"binds\": [");

        ModConfig config = ModConfig.get();
        assertEquals(0, config.binds.size());
        assertEquals(4, config.hud.x);
        assertSame(config, ModConfig.get());
    }
}
