// Stands in for FML's ModLoadingContext: registrations go to the mod being constructed.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

/**
 * Here one context is shared by all threads, whereas Forge keeps a context per thread.
 */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private FMLModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public FMLModContainer getActiveContainer() {
        return activeContainer;
    }

    public void setActiveContainer(FMLModContainer container) {
        activeContainer = container;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        activeContainer.addConfig(new ModConfig(type, spec, activeContainer));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        activeContainer.registerExtensionPoint(point, extension);
    }
}
