/*
 * Checks how loading a config file turns the effect and damage lists into ImmunityRemoverCache's
 * two maps. TestHost.load writes the TOML to a fresh folder and opens it. Each test then compares
 * a whole map, so any extra, missing or wrongly merged mob fails it.
 */
package com.mivatra.ImmunityRemover;

import static example.Start.BLAZE;
import static example.Start.IGNIS;
import static example.Start.SLOWNESS;
import static example.Start.POISON;
import static example.Start.WITHER;
import static example.Start.WITHER_BOSS;
import static example.Start.ZOMBIE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ConfigBakeTest {
    // Manual entries, auto-added mods with merged keep-sets, exclusions, and unknown or malformed
    // ids (a blank line, a number) skipped.
    @Test
    void loadingTheFileBakesEffectEntries() throws Exception {
        // Traced: zombie keeps poison from its own entry. The "minecraft" auto entry adds wither
        // and zombie, with blaze excluded, and brings no effects of its own. The two cataclysm
        // entries merge into one set for ignis.
        TestHost.load("""
                [1_Effect_Immunities.Manual_Targeting]
                effectMobs = ["minecraft:wither", "minecraft:zombie, minecraft:poison, minecraft:nope, Bad!", "minecraft:missing, minecraft:poison", "", 42]
                [1_Effect_Immunities.Automatic_Mod_Integration]
                autoAddEffectMods = ["cataclysm, minecraft:wither", "cataclysm, minecraft:slowness", "minecraft"]
                autoExcludeEffectMobs = ["minecraft:blaze"]
                """);
        assertEquals(Map.of(WITHER_BOSS, Set.of(), ZOMBIE, Set.of(POISON), IGNIS, Set.of(WITHER, SLOWNESS)), ImmunityRemoverCache.EFFECT_MAP);
    }

    // Type names in any case and spacing, unknown names skipped; an exclusion does not block a
    // manual entry.
    @Test
    void loadingTheFileBakesDamageEntries() throws Exception {
        TestHost.load("""
                [2_Damage_Immunities.Manual_Targeting]
                otherMobs = ["minecraft:wither, Projectile,  fire , bogus", "minecraft:blaze", "minecraft:missing, fire"]
                [2_Damage_Immunities.Automatic_Mod_Integration]
                autoAddOtherMods = ["minecraft, EXPLOSION", "minecraft, magic"]
                autoExcludeOtherMobs = ["minecraft:blaze"]
                """);
        // Wither's manual projectile and fire merge with the auto-added explosion and magic. Blaze
        // keeps its manual empty set, since the exclusion only holds back auto-added types. Ignis
        // is not a minecraft mob, so it is absent.
        assertEquals(Map.of(
                WITHER_BOSS, EnumSet.of(DamageTypeImmunity.PROJECTILE, DamageTypeImmunity.FIRE, DamageTypeImmunity.EXPLOSION, DamageTypeImmunity.MAGIC),
                BLAZE, EnumSet.noneOf(DamageTypeImmunity.class),
                ZOMBIE, EnumSet.of(DamageTypeImmunity.EXPLOSION, DamageTypeImmunity.MAGIC)), ImmunityRemoverCache.DAMAGE_IMMUNITY_MAP);
    }
}
