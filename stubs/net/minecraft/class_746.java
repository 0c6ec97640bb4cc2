/* Stand-in for Minecraft's client player (intermediary class_746): only the inventory. */
package net.minecraft;

public class class_746 {

    private final class_1661 inventory = new class_1661();

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6047() {
        return inventory.method_5438(inventory.getSelectedSlot());
    }
}
