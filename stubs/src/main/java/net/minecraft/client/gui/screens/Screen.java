// Stands in for Minecraft's Screen: nothing is rendered, a screen only has its title.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    private final Component title;

    protected Screen(Component title) {
        this.title = title;
    }
}
