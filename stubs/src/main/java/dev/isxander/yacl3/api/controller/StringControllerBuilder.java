// Stands in for YACL's StringControllerBuilder: a text field for one list entry.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface StringControllerBuilder extends ControllerBuilder<String> {
    static StringControllerBuilder create(Option<String> option) {
        return new StringControllerBuilder() { };
    }
}
