/* Stand-in for Minecraft's static registries (intermediary class_7923): the item registry only. */
package net.minecraft;

public final class class_7923 {

    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    private class_7923() {
    }
}
