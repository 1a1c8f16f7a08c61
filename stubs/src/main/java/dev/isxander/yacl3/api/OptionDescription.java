// Stands in for YACL's OptionDescription: an option's help text, not rendered here.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

public class OptionDescription {
    public static OptionDescription of(Component... description) {
        return new OptionDescription();
    }
}
