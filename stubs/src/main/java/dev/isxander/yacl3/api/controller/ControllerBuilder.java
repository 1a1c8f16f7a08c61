// Stands in for YACL's ControllerBuilder: builds an option's widget, not rendered here.
package dev.isxander.yacl3.api.controller;

/**
 * Declares no build method, unlike YACL's.
 */
public interface ControllerBuilder<T> {
}
