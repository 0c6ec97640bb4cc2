/*
 * Registers a mod entry point whose initialization does nothing.
 */
package com.ld.itemkeybind;

import net.fabricmc.api.ModInitializer;

public class Itemkeybind implements ModInitializer {

    @Override
    public void onInitialize() {
    }
}
