package com.ld.itemkeybind.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu entry point – opens the config screen from the Mod Menu list.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each open builds a new ConfigScreen around the shared KEY_BIND_MANAGER, so it can reload
        // the live binds.
        return parent -> new ConfigScreen(ItemkeybindClient.KEY_BIND_MANAGER).create(parent);
    }
}
