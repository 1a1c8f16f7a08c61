// Stands in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only four of IForgeRegistry's methods.
 */
public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    V getValue(ResourceLocation key);

    Set<Map.Entry<ResourceKey<V>, V>> getEntries();
}
