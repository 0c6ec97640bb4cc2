/* Stand-in for YetAnotherConfigLib's text field controller builder: a builder only. */
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class StringControllerBuilder {

    private StringControllerBuilder() {
    }

    public static StringControllerBuilder create(Option<String> option) {
        return new StringControllerBuilder();
    }
}
