/* Stand-in for Minecraft's data component types (intermediary class_9334): the two enchantment ones. */
package net.minecraft;

public final class class_9334 {

    public static final class_9331<class_9304> field_49633 = new class_9331<>();
    public static final class_9331<class_9304> field_49643 = new class_9331<>();

    private class_9334() {
    }
}
