// Stands in for Minecraft's LivingEntity: canBeAffected and hurt, posting Forge's events as the game does.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Minecraft's hurt, this ignores the amount and deals no damage; it only reports whether
 * the hit would land.
 */
public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean m_7301_(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DEFAULT) {
            return event.getResult() == Event.Result.ALLOW;
        }
        return !m_6095_().rejectedEffects.contains(instance.m_19544_());
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) {
            return false;
        }
        return !m_6673_(source);
    }
}
