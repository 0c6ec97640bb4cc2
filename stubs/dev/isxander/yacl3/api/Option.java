/* Stand-in for YetAnotherConfigLib's option: a pending value that starts from its binding's
   getter and goes through its setter when the screen saves. */
package dev.isxander.yacl3.api;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public interface Option<T> {

    class_2561 name();

    T pendingValue();

    /** What typing in the option's field or flipping its toggle does. */
    void requestSet(T value);

    /** Sends a changed pending value through the binding's setter. */
    void applyValue();

    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    final class Builder<T> {

        private class_2561 name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ?> controller;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ?> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            Option<T> option = new Option<>() {
                private T pending = getter.get();

                @Override
                public class_2561 name() {
                    return name;
                }

                @Override
                public T pendingValue() {
                    return pending;
                }

                @Override
                public void requestSet(T value) {
                    pending = value;
                }

                @Override
                public void applyValue() {
                    if (!Objects.equals(pending, getter.get())) setter.accept(pending);
                }
            };
            controller.apply(option);
            return option;
        }
    }
}
