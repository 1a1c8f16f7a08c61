// Stands in for Minecraft's EntityType: carries a mob's vanilla immunities.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;

public class EntityType<T extends Entity> {
    final Set<TagKey<DamageType>> invulnerableTo;
    final Set<MobEffect> rejectedEffects;

    public EntityType(Set<TagKey<DamageType>> invulnerableTo, Set<MobEffect> rejectedEffects) {
        this.invulnerableTo = invulnerableTo;
        this.rejectedEffects = rejectedEffects;
    }
}
