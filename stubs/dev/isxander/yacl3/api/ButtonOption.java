/* Stand-in for YetAnotherConfigLib's button option: its action is called with the screen and the
   option when it is pressed. */
package dev.isxander.yacl3.api;

import java.util.function.BiConsumer;

import dev.isxander.yacl3.gui.YACLScreen;
import net.minecraft.class_2561;

public interface ButtonOption extends Option<BiConsumer<YACLScreen, ButtonOption>> {

    BiConsumer<YACLScreen, ButtonOption> action();

    static Builder createBuilder() {
        return new Builder();
    }

    final class Builder {

        private class_2561 name;
        private class_2561 text;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * This stub ignores the description, while YetAnotherConfigLib's builder keeps it for the
         * option.
         */
        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder text(class_2561 text) {
            this.text = text;
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        public ButtonOption build() {
            return new Button(name, text, action);
        }
    }

    record Button(class_2561 name, class_2561 text, BiConsumer<YACLScreen, ButtonOption> action)
            implements ButtonOption {

        @Override
        public BiConsumer<YACLScreen, ButtonOption> pendingValue() {
            return action;
        }

        @Override
        public void requestSet(BiConsumer<YACLScreen, ButtonOption> value) {
        }

        @Override
        public void applyValue() {
        }
    }
}
