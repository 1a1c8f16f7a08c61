// Stands in for FML's ModConfig: a mod's config spec and the file it is kept in.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final FMLModContainer container;

    public ModConfig(Type type, ForgeConfigSpec spec, FMLModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }
}
