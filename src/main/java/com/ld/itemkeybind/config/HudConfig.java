/*
 * Mutable HUD settings: an enabled flag and a position defaulting to 4, 4.
 */
package com.ld.itemkeybind.config;

public class HudConfig {
    public boolean enabled = true;
    public int x = 4;
    public int y = 4;
}
