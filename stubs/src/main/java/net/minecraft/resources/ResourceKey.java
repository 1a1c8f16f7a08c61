// Stands in for Minecraft's ResourceKey: a registry entry's key.
package net.minecraft.resources;

/**
 * Unlike Minecraft's, this key holds no registry name.
 */
public record ResourceKey<T>(ResourceLocation location) {
    public ResourceLocation m_135782_() {
        return location;
    }
}
