// Stands in for YACL's YACLScreen: opening reads each option through its binding; Save applies the changed ones.
package dev.isxander.yacl3.gui;

import java.util.List;
import java.util.stream.Stream;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import net.minecraft.client.gui.screens.Screen;

public class YACLScreen extends Screen {
    public final YetAnotherConfigLib config;

    public YACLScreen(YetAnotherConfigLib config, Screen parent) {
        super(config.title());
        this.config = config;
        options().forEach(Option::forgetPendingValue);
    }

    /**
     * With no changed option this does nothing, where YACL's finishOrSave closes the screen
     * instead.
     */
    public void finishOrSave() {
        List<Option<?>> changed = options().filter(Option::changed).toList();
        if (!changed.isEmpty()) {
            changed.forEach(Option::applyValue);
            config.saveFunction().run();
        }
    }

    private Stream<Option<?>> options() {
        return config.categories().stream().flatMap(category -> category.groups().stream());
    }
}
