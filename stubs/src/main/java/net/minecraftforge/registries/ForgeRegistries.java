// Stands in for Forge's ForgeRegistries: the registries that the mod reads.
package net.minecraftforge.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>();
}
