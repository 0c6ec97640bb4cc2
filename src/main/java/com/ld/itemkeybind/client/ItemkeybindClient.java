/*
 * Client entry point: it builds the binds and registers the tick polling through one shared
 * manager, then registers the HUD renderer.
 */
package com.ld.itemkeybind.client;

import net.fabricmc.api.ClientModInitializer;

public class ItemkeybindClient implements ClientModInitializer {

    public static final KeyBindManager KEY_BIND_MANAGER = new KeyBindManager();

    @Override
    public void onInitializeClient() {
        KEY_BIND_MANAGER.init();

        // Register the HUD renderer for bind items
        BindHudRenderer.register();
    }
}
