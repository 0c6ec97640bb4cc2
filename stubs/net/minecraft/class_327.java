/* Stand-in for Minecraft's text renderer (intermediary class_327): a fixed 6 px per character and
   9 px lines; it draws nothing itself. */
package net.minecraft;

public class class_327 {

    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }
}
