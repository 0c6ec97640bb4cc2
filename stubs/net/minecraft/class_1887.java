/* Stand-in for Minecraft's enchantment (intermediary class_1887): only its name. */
package net.minecraft;

public final class class_1887 {

    private final class_2561 description;

    public class_1887(class_2561 description) {
        this.description = description;
    }

    public class_2561 comp_2686() {
        return description;
    }
}
