/* Stand-in for YetAnotherConfigLib's category: its own options, then its groups, in order. */
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public record ConfigCategory(class_2561 name, List<Option<?>> options, List<OptionGroup> groups) {

    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private class_2561 name;
        private final List<Option<?>> options = new ArrayList<>();
        private final List<OptionGroup> groups = new ArrayList<>();

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * This stub drops the tooltip lines, while YetAnotherConfigLib's builder keeps them for
         * the category.
         */
        public Builder tooltip(class_2561... tooltip) {
            return this;
        }

        public Builder option(Option<?> option) {
            options.add(option);
            return this;
        }

        public Builder group(OptionGroup group) {
            groups.add(group);
            return this;
        }

        public ConfigCategory build() {
            return new ConfigCategory(name, List.copyOf(options), List.copyOf(groups));
        }
    }
}
