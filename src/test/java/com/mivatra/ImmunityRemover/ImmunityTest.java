/*
 * Checks the answers a mob gives through m_7301_ for effects, and through m_6469_ and m_6673_ for
 * damage sources, once the config lists it. Each test loads a config and builds mobs from Start's
 * samples. It then compares their answers with the vanilla sets Start gives each sample.
 */
package com.mivatra.ImmunityRemover;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Start;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ImmunityTest {
    @Test
    void listedMobRejectsOnlyKeptEffects() throws Exception {
        TestHost.load("""
                [1_Effect_Immunities.Manual_Targeting]
                effectMobs = ["minecraft:wither, minecraft:slowness"]
                """);
        LivingEntity wither = new LivingEntity(Start.WITHER_BOSS, Start.SERVER);
        // Slowness is kept, so it gives false even though Start's wither does not reject it by
        // default. The wither effect, which Start's wither rejects, now gives true because it is
        // not kept.
        assertFalse(wither.m_7301_(new MobEffectInstance(Start.SLOWNESS)));
        assertTrue(wither.m_7301_(new MobEffectInstance(Start.WITHER)));
        // An unlisted mob, or a client-side copy, keeps the vanilla answer.
        assertFalse(new LivingEntity(Start.ZOMBIE, Start.SERVER).m_7301_(new MobEffectInstance(Start.POISON)));
        assertFalse(new LivingEntity(Start.WITHER_BOSS, new Level(true)).m_7301_(new MobEffectInstance(Start.WITHER)));
    }

    @Test
    void attackOfAKeptCategoryIsCancelled() throws Exception {
        TestHost.load("""
                [2_Damage_Immunities.Manual_Targeting]
                otherMobs = ["minecraft:zombie, fire, physical"]
                """);
        LivingEntity zombie = new LivingEntity(Start.ZOMBIE, Start.SERVER);
        // Fire and physical are kept, so those attacks give false. Explosion is not kept and
        // Start's zombie has no damage immunity, so it gives true.
        assertFalse(zombie.m_6469_(Start.DAMAGE.get("fire"), 1));
        assertFalse(zombie.m_6469_(Start.DAMAGE.get("physical"), 1));
        assertTrue(zombie.m_6469_(Start.DAMAGE.get("explosion"), 1));
        // Only the first matching category counts, and physical needs a living direct attacker.
        assertTrue(zombie.m_6469_(new DamageSource(Set.of(DamageTypeTags.f_268524_, DamageTypeTags.f_268745_), null), 1));
        // No tags and no direct attacker match no category at all, so the attack is not cancelled.
        assertTrue(zombie.m_6469_(new DamageSource(Set.of(), null), 1));
        assertTrue(new LivingEntity(Start.ZOMBIE, new Level(true)).m_6469_(Start.DAMAGE.get("fire"), 1));
    }

    @Test
    void categoryNotKeptGoesThroughVanillaImmunity() throws Exception {
        // The entity is created before either load, yet it answers from whatever config is loaded
        // at call time, as the change between the two loads shows.
        Entity wither = new Entity(Start.WITHER_BOSS, Start.SERVER);
        DamageSource fire = Start.DAMAGE.get("fire");
        TestHost.load("""
                [2_Damage_Immunities.Manual_Targeting]
                otherMobs = ["minecraft:wither"]
                """);
        // Listed with nothing kept, wither loses Start's vanilla fire immunity and gives false,
        // while the unlisted blaze keeps its own.
        assertFalse(wither.m_6673_(fire));
        assertTrue(new Entity(Start.BLAZE, Start.SERVER).m_6673_(fire));

        TestHost.load("""
                [2_Damage_Immunities.Manual_Targeting]
                otherMobs = ["minecraft:wither, fire"]
                """);
        // Once fire is kept, wither's fire immunity is back.
        assertTrue(wither.m_6673_(fire));
        // A fire projectile is judged as a projectile, which is not kept.
        assertFalse(wither.m_6673_(new DamageSource(Set.of(DamageTypeTags.f_268524_, DamageTypeTags.f_268745_), null)));
    }
}
