// Stands in for Minecraft's DamageTypeTags: the damage tags that the mod checks.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Only four tags exist here; Minecraft's class declares many more.
 */
public class DamageTypeTags {
    public static final TagKey<DamageType> f_268524_ = new TagKey<>(new ResourceLocation("minecraft", "is_projectile"));
    public static final TagKey<DamageType> f_268745_ = new TagKey<>(new ResourceLocation("minecraft", "is_fire"));
    public static final TagKey<DamageType> f_268415_ = new TagKey<>(new ResourceLocation("minecraft", "is_explosion"));
    public static final TagKey<DamageType> f_268731_ = new TagKey<>(new ResourceLocation("minecraft", "witch_resistant_to"));
}
