// Stands in for Forge's ForgeRegistry: entries by id, in registration order.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Entries can be registered at any time here, and a repeated id replaces its entry, whereas
 * Forge's registries freeze after loading.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    @Override
    public void register(ResourceLocation key, V value) {
        entries.put(key, value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return entries.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> result = new LinkedHashSet<>();
        entries.forEach((key, value) -> result.add(Map.entry(new ResourceKey<>(key), value)));
        return result;
    }
}
