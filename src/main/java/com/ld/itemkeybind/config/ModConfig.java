/*
 * Keeps one shared settings object for the whole process and writes it back to itemkeybind.json in
 * the Fabric config directory. get() creates that object, and callers then edit its public fields
 * in place. load() parses the file with Gson and falls back to defaults when the file is missing
 * or unreadable, then fills null fields and migrates each bind. save() writes the whole current
 * object back as pretty-printed JSON.
 */
package com.ld.itemkeybind.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings kept in config/itemkeybind.json: the HUD and the binds. Loaded once, on first use.
 */
public class ModConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("itemkeybind");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Null until the first get(). After that, every caller shares this one object, and later
     * changes to the file on disk are not reread.
     */
    private static ModConfig instance;

    public HudConfig hud = new HudConfig();
    public List<ItemBind> binds = new ArrayList<>();

    public static ModConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("itemkeybind.json");
    }

    private static ModConfig load() {
        ModConfig config = null;
        Path path = path();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson gives null for an empty file, which the null check below turns into
                // defaults.
                config = GSON.fromJson(reader, ModConfig.class);
            } catch (IOException | RuntimeException e) {
                LOGGER.error("[ItemKeybind] Could not read {}, using defaults.", path, e);
            }
        }
        if (config == null) config = new ModConfig();
        // Fields missing from the file come back as null and take their defaults.
        if (config.hud == null) config.hud = new HudConfig();
        if (config.binds == null) config.binds = new ArrayList<>();
        // Runs the old-format migration on every loaded bind, so the rest of the mod only sees the
        // enchantments list.
        for (ItemBind bind : config.binds) bind.migrate();
        return config;
    }

    public void save() {
        Path path = path();
        try {
            // Needed the first time the config directory does not exist yet. Write errors are only
            // logged, never thrown to the caller.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            LOGGER.error("[ItemKeybind] Could not write {}.", path, e);
        }
    }
}
