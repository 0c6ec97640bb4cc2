/* Stand-in for Minecraft's item (intermediary class_1792): a bare item, known by its registry id. */
package net.minecraft;

public class class_1792 {
}
