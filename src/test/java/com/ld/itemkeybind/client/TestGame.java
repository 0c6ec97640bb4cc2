/*
 * Gives the tests a started mod plus helpers around its shared state. start must run first: it
 * points FabricLoader at the temporary directory, writes any given JSON to the config file, builds
 * the client, and calls the entrypoints that register the tick and HUD callbacks. The other
 * helpers then fire those callbacks or edit the live config.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.ItemBind;
import com.ld.itemkeybind.config.ModConfig;

import example.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Starts the mod in a temporary game directory the way the example host does, with a 320x240
 * window whose GLFW handle is 1.
 */
final class TestGame {

    /**
     * Handed to the window so the GLFW mocks can match queries made on this handle.
     */
    static final long WINDOW = 1L;

    private TestGame() {
    }

    static class_310 start(Path gameDir, String savedConfig) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        if (savedConfig != null) {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), savedConfig);
        }
        class_310 client = new class_310(new class_1041(WINDOW, 320, 240));
        ExampleHost.setUpPlayer(client);
        ExampleHost.callEntrypoints();
        return client;
    }

    static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("itemkeybind.json");
    }

    /** Replaces the live binds, as a saved config would, and reloads them. */
    static void binds(ItemBind... binds) {
        ModConfig.get().binds.clear();
        ModConfig.get().binds.addAll(List.of(binds));
        ItemkeybindClient.KEY_BIND_MANAGER.reload();
    }

    static void tick(class_310 client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /**
     * A fresh context records each draw call as a text line. The callback's second argument is
     * passed as null.
     */
    static List<String> hud() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        return context.lines();
    }

    static int selectedSlot(class_310 client) {
        return client.field_1724.method_31548().getSelectedSlot();
    }
}
