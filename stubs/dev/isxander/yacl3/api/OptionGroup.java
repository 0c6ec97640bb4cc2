/* Stand-in for YetAnotherConfigLib's option group: a name and its options in order. */
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/**
 * Holds a group's name, collapsed flag and options; build copies the options added so far and
 * checks none of them.
 */
public record OptionGroup(class_2561 name, boolean collapsed, List<Option<?>> options) {

    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private class_2561 name;
        private boolean collapsed;
        private final List<Option<?>> options = new ArrayList<>();

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder collapsed(boolean collapsed) {
            this.collapsed = collapsed;
            return this;
        }

        public Builder option(Option<?> option) {
            options.add(option);
            return this;
        }

        public OptionGroup build() {
            return new OptionGroup(name, collapsed, List.copyOf(options));
        }
    }
}
