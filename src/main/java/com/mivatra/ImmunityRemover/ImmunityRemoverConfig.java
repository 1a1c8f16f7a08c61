/*
 * Declares the mod's Forge config spec: six string lists split into an effect section and a damage
 * section, each with a manual subsection and an automatic subsection. The static initializer must
 * define every value between matching push and pop calls before build creates SPEC, because push
 * and pop set the section path each value is stored under. The comment lines are written into the
 * config file as help text, but the formats they describe are parsed only by ImmunityRemoverCache.
 * The screen builder and the cache read and write these lists through get and set.
 */
package com.mivatra.ImmunityRemover;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ImmunityRemoverConfig {
    /**
     * Used only inside the static initializer; after SPEC is built it plays no further part.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EFFECT_MOBS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> AUTO_ADD_EFFECT_MODS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> AUTO_EXCLUDE_EFFECT_MOBS;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> OTHER_MOBS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> AUTO_ADD_OTHER_MODS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> AUTO_EXCLUDE_OTHER_MOBS;

    static {
        // Effect Immunities (Mobs, AutoAdd, AutoExclude)
        BUILDER.comment("Settings for stripping or modifying Status Effect Immunities (e.g., Poison, Wither)").push("1_Effect_Immunities");
            
            BUILDER.comment("Target specific mobs manually.").push("Manual_Targeting");
                // The default is an empty list. The element check accepts strings only, so any
                // other value in the list fails it.
                EFFECT_MOBS = BUILDER.comment(
                    "Format: 'modid:mob' (strips all) OR 'modid:mob, modid:effect' (keeps specific effects)",
                    "Example 1: 'minecraft:wither' -> Wither loses ALL effect immunities.",
                    "Example 2: 'minecraft:warden, minecraft:poison' -> Warden loses all immunities EXCEPT poison."
                ).defineList("effectMobs", List.of(), obj -> obj instanceof String);
            BUILDER.pop();

            BUILDER.comment("Target entire mods automatically.").push("Automatic_Mod_Integration");
                AUTO_ADD_EFFECT_MODS = BUILDER.comment(
                    "Format: 'modid' (strips all) OR 'modid, modid:effect' (keeps specific effects for whole mod)",
                    "Example: 'cataclysm', 'iceandfire, minecraft:slowness'"
                ).defineList("autoAddEffectMods", List.of(), obj -> obj instanceof String);

                AUTO_EXCLUDE_EFFECT_MOBS = BUILDER.comment(
                    "Prevent specific mobs from being affected by the Auto-Add list above.",
                    "Example: 'cataclysm:ignis'"
                ).defineList("autoExcludeEffectMobs", List.of(), obj -> obj instanceof String);
            BUILDER.pop();
        BUILDER.pop();

        // Damage Immunities (Mob, AutoAdd, AutoExclude)
        BUILDER.comment("Settings for stripping or modifying Damage Type Immunities (e.g., Fire, Explosion, Magic)").push("2_Damage_Immunities");
            
            // Uses the same subsection name as in the effect section. The two do not collide
            // because they sit under different parent sections.
            BUILDER.comment("Target specific mobs manually.").push("Manual_Targeting");
                OTHER_MOBS = BUILDER.comment(
                    "Format: 'modid:mob' (strips all) OR 'modid:mob, damage_type' (keeps specific damage immunities)",
                    "Valid Types: projectile, fire, explosion, magic, physical",
                    "Example: 'cataclysm:maledictus, projectile, explosion'"
                ).defineList("otherMobs", List.of(), obj -> obj instanceof String);
            BUILDER.pop();

            BUILDER.comment("Target entire mods automatically.").push("Automatic_Mod_Integration");
                // An entry with only a mod id strips every damage immunity for that mod's mobs,
                // and listed types are the ones kept.
                AUTO_ADD_OTHER_MODS = BUILDER.comment(
                    "Format: 'modid' (strips all) OR 'modid, damage_type' (keeps specific immunities for whole mod)",
                    "Example: 'cataclysm, physical', 'iceandfire, fire'"
                ).defineList("autoAddOtherMods", List.of(), obj -> obj instanceof String);

                AUTO_EXCLUDE_OTHER_MOBS = BUILDER.comment(
                    "Prevent specific mobs from being affected by the Auto-Add list above.",
                    "Example: 'minecraft:zombie', 'minecraft:wither'"
                ).defineList("autoExcludeOtherMobs", List.of(), obj -> obj instanceof String);
            BUILDER.pop();
        BUILDER.pop();

        // SPEC is the instance the loading and reloading handlers in ImmunityRemoverMain compare
        // against by reference.
        SPEC = BUILDER.build();
    }
}
