/*
 * Turns the six config string lists into two lookup maps keyed by entity type, which the event
 * handlers query on every effect application and attack. For each listed mob, a map holds the set
 * of effects or damage categories it stays immune to. A mob absent from a map is left alone, and a
 * mob mapped to an empty set loses all its immunities of that kind. bakeCache builds both maps in
 * local variables and only then assigns them to the volatile fields, which is why readers on other
 * threads get either the old map or the finished new one.
 */
package com.mivatra.ImmunityRemover;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class ImmunityRemoverCache {
    /**
     * Keyed by identity, since each registered entity type is one shared instance. The value is
     * the set of effects the mob still refuses; every other effect is forced on by the handler.
     */
    public static volatile Map<EntityType<?>, Set<MobEffect>> EFFECT_MAP = new IdentityHashMap<>();
    /**
     * Same idea for damage: the set lists the categories whose attacks are still cancelled for
     * that mob.
     */
    public static volatile Map<EntityType<?>, EnumSet<DamageTypeImmunity>> DAMAGE_IMMUNITY_MAP = new IdentityHashMap<>();

    /**
     * Rebuilds both maps from the current config. Manual entries come first and auto-add entries
     * are merged into the same sets afterwards, so a mob named in both lists keeps the union of
     * the two keep-sets. New maps are swapped in whole, so other threads never see them half built.
     */
    public static void bakeCache() {
        Map<EntityType<?>, Set<MobEffect>> effectMap = new IdentityHashMap<>();
        Map<EntityType<?>, EnumSet<DamageTypeImmunity>> damageImmunityMap = new IdentityHashMap<>();

        //PROCESS EFFECTS (Sets)
        
        // Manual Effects (Individual or Targeted)
        for (String entry : ImmunityRemoverConfig.EFFECT_MOBS.get()) {
            // Example: "minecraft:warden, minecraft:poison" splits into "minecraft:warden" and "
            // minecraft:poison", and both are trimmed before parsing. An entry with no comma
            // yields a single part, so the mob's set stays empty and it loses every effect
            // immunity.
            String[] parts = entry.split(",");
            ResourceLocation entId = ResourceLocation.m_135820_(parts[0].trim());
            // An entity id that is unparsable or not registered skips the whole entry, effects
            // included, without any message.
            if (entId != null && ForgeRegistries.ENTITY_TYPES.containsKey(entId)) {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(entId);
                
                // computeIfAbsent merges repeated entries for one mob, so separate lines keeping
                // poison and slowness for the warden give the set {poison, slowness}. The set is
                // created even when no effects follow, and that empty set is what strips all
                // immunities.
                Set<MobEffect> immuneEffects = effectMap.computeIfAbsent(type, k -> new HashSet<>());
                
                for (int i = 1; i < parts.length; i++) {
                    ResourceLocation effId = ResourceLocation.m_135820_(parts[i].trim());
                    // Unknown effect ids are dropped one by one. If every listed effect is
                    // unknown, the set stays empty and the mob loses all effect immunities.
                    if (effId != null && ForgeRegistries.MOB_EFFECTS.containsKey(effId)) {
                        immuneEffects.add(ForgeRegistries.MOB_EFFECTS.getValue(effId));
                    }
                }
            }
        }

        // Manual Others (Individual or All)
        for (String entry : ImmunityRemoverConfig.OTHER_MOBS.get()) {
            String[] parts = entry.split(",");
            ResourceLocation entId = ResourceLocation.m_135820_(parts[0].trim());
            if (entId != null && ForgeRegistries.ENTITY_TYPES.containsKey(entId)) {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(entId);
                
                EnumSet<DamageTypeImmunity> immunities = damageImmunityMap.computeIfAbsent(
                    type, k -> EnumSet.noneOf(DamageTypeImmunity.class)
                );
                
                for (int i = 1; i < parts.length; i++) {
                    // fromString trims and uppercases each part, so "cataclysm:maledictus,
                    // projectile, explosion" gives {PROJECTILE, EXPLOSION}. Unknown names come
                    // back as null and are skipped.
                    DamageTypeImmunity dmgType = DamageTypeImmunity.fromString(parts[i]);
                    if (dmgType != null) {
                        immunities.add(dmgType);
                    }
                }
            }
        }

        // Auto-Add Exclusions
        Set<String> autoExcludeEffectMobs = new HashSet<>(ImmunityRemoverConfig.AUTO_EXCLUDE_EFFECT_MOBS.get());
        Set<String> autoExcludeOtherMobs = new HashSet<>(ImmunityRemoverConfig.AUTO_EXCLUDE_OTHER_MOBS.get());

        // Auto-Add Effect Mods (modid OR modid, effect...)
        List<? extends String> autoAddEffectMods = ImmunityRemoverConfig.AUTO_ADD_EFFECT_MODS.get();
        // With no auto-add rows, the scan over every registered entity type is skipped.
        if (!autoAddEffectMods.isEmpty()) {
            // Maps each mod id to its keep-set. Repeated rows for the same mod are merged into one
            // set, and a row with only a mod id leaves that set empty.
            Map<String, Set<MobEffect>> autoAddModsMap = new HashMap<>();
            for (String entry : autoAddEffectMods) {
                String[] parts = entry.split(",");
                String targetModId = parts[0].trim();
                
                Set<MobEffect> modImmuneEffects = autoAddModsMap.computeIfAbsent(targetModId, k -> new HashSet<>());
                
                for (int i = 1; i < parts.length; i++) {
                    ResourceLocation effId = ResourceLocation.m_135820_(parts[i].trim());
                    if (effId != null && ForgeRegistries.MOB_EFFECTS.containsKey(effId)) {
                        modImmuneEffects.add(ForgeRegistries.MOB_EFFECTS.getValue(effId));
                    }
                }
            }
            
            // Every registered entity type whose namespace is listed and whose full id is not
            // excluded gets the mod's keep-set. For example, "iceandfire, minecraft:slowness" adds
            // slowness to the set of each iceandfire entity.
            for (Map.Entry<ResourceKey<EntityType<?>>, EntityType<?>> entry : ForgeRegistries.ENTITY_TYPES.getEntries()) {
                ResourceLocation id = entry.getKey().m_135782_();
                EntityType<?> type = entry.getValue();
                String modId = id.m_135827_();
                String fullId = id.toString();
                
                if (autoAddModsMap.containsKey(modId) && !autoExcludeEffectMobs.contains(fullId)) {
                    // addAll merges into any set left by a manual entry, so the mob keeps the
                    // union of both sets. A manual "strip all" (empty set) for a mob whose mod is
                    // auto-added with slowness ends up keeping slowness.
                    effectMap.computeIfAbsent(type, k -> new HashSet<>()).addAll(autoAddModsMap.get(modId));
                }
            }
        }

        // Auto-Add Other Mods (modid OR modid, damage_type...)
        List<? extends String> autoAddOtherMods = ImmunityRemoverConfig.AUTO_ADD_OTHER_MODS.get();
        // Mirrors the effect pass, with damage categories instead of effects and its own exclusion
        // set.
        if (!autoAddOtherMods.isEmpty()) {
            Map<String, EnumSet<DamageTypeImmunity>> autoAddDamageMap = new HashMap<>();
            for (String entry : autoAddOtherMods) {
                String[] parts = entry.split(",");
                String targetModId = parts[0].trim();
                
                EnumSet<DamageTypeImmunity> modImmunities = autoAddDamageMap.computeIfAbsent(
                    targetModId, k -> EnumSet.noneOf(DamageTypeImmunity.class)
                );
                
                for (int i = 1; i < parts.length; i++) {
                    DamageTypeImmunity dmgType = DamageTypeImmunity.fromString(parts[i]);
                    if (dmgType != null) {
                        modImmunities.add(dmgType);
                    }
                }
            }
            
            for (Map.Entry<ResourceKey<EntityType<?>>, EntityType<?>> entry : ForgeRegistries.ENTITY_TYPES.getEntries()) {
                ResourceLocation id = entry.getKey().m_135782_();
                EntityType<?> type = entry.getValue();
                String modId = id.m_135827_();
                
                // As with effects, the mod's categories are merged into any set a manual entry
                // created for the same mob.
                if (autoAddDamageMap.containsKey(modId) && !autoExcludeOtherMobs.contains(id.toString())) {
                    damageImmunityMap.computeIfAbsent(type, k -> EnumSet.noneOf(DamageTypeImmunity.class))
                                      .addAll(autoAddDamageMap.get(modId));
                }
            }
        }
        // Each field is published by its own write, the effect map first; the handlers each read
        // only one of the maps.
        EFFECT_MAP = effectMap;
        DAMAGE_IMMUNITY_MAP = damageImmunityMap;
    }
}
