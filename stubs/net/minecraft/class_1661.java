/* Stand-in for Minecraft's player inventory (intermediary class_1661): the nine hotbar slots and
   the selected one. */
package net.minecraft;

import java.util.Arrays;

public class class_1661 {

    private final class_1799[] hotbar = new class_1799[9];
    private int selectedSlot;

    public class_1661() {
        Arrays.fill(hotbar, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        return hotbar[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        hotbar[slot] = stack;
    }

    public void method_61496(int slot) {
        selectedSlot = slot;
    }

    public int getSelectedSlot() {
        return selectedSlot;
    }
}
