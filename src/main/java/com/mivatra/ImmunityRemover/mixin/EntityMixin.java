/*
 * Hooks the start of Entity.isInvulnerableTo so that entity types listed in
 * ImmunityRemoverCache.DAMAGE_IMMUNITY_MAP lose their invulnerability to a damage category unless
 * that category is in the type's kept set. Exactly one category is picked per source, and when
 * nothing is forced the method's own body still runs.
 */
package com.mivatra.ImmunityRemover.mixin;

import com.mivatra.ImmunityRemover.DamageTypeImmunity;
import com.mivatra.ImmunityRemover.ImmunityRemoverCache;

import java.util.EnumSet;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin {

    // For configured entity types, damage of a category not kept as an immunity is forced through.
    @Inject(method = "isInvulnerableTo", at = @At("HEAD"), cancellable = true)
    private void forceVulnerability(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        // The double cast lets the mixin class reach the Entity instance it is merged into.
        Entity entity = (Entity) (Object) this;
        EntityType<?> type = entity.m_6095_();

        // A null result means the type is not configured, so the entity keeps its normal checks.
        EnumSet<DamageTypeImmunity> immunities = ImmunityRemoverCache.DAMAGE_IMMUNITY_MAP.get(type);

        if (immunities != null) {
            // Only the first matching tag decides, so a source matching both f_268524_ and
            // f_268745_ is checked against PROJECTILE alone.
            if (source.m_269533_(DamageTypeTags.f_268524_)) {
                if (!immunities.contains(DamageTypeImmunity.PROJECTILE)) {
                    // Setting a value cancels the method and returns false; a kept category sets
                    // nothing and leaves the decision to the normal check.
                    cir.setReturnValue(false);
                }
            } else if (source.m_269533_(DamageTypeTags.f_268745_)) {
                if (!immunities.contains(DamageTypeImmunity.FIRE)) {
                    cir.setReturnValue(false);
                }
            } else if (source.m_269533_(DamageTypeTags.f_268415_)) {
                if (!immunities.contains(DamageTypeImmunity.EXPLOSION)) {
                    cir.setReturnValue(false);
                }
            } else if (source.m_269533_(DamageTypeTags.f_268731_)) {
                if (!immunities.contains(DamageTypeImmunity.MAGIC)) {
                    cir.setReturnValue(false);
                }
            } else if (source.m_7640_() instanceof LivingEntity) {
                if (!immunities.contains(DamageTypeImmunity.PHYSICAL)) {
                    cir.setReturnValue(false);
                }
            }
        }
    }
}
