/* Stand-in for YetAnotherConfigLib's toggle controller builder: a builder only. */
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class BooleanControllerBuilder {

    private BooleanControllerBuilder() {
    }

    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder();
    }

    public BooleanControllerBuilder yesNoFormatter() {
        return this;
    }
}
