/*
 * Builds the in-game settings screen for the six string lists that decide which mobs lose effect
 * and damage immunities. There are two categories, and each holds three list options: a manual
 * per-mob list, a per-mod auto-add list and an exclusion list. Every option is bound to one config
 * value of ImmunityRemoverConfig, and edits stay in the screen until it is saved. Saving writes
 * the config and rebuilds ImmunityRemoverCache, whose maps the event handlers in
 * ImmunityRemoverMain read. Each list entry is one comma-separated string, and its parts are split
 * and parsed only by the cache rebuild, not here.
 */
package com.mivatra.ImmunityRemover;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.ListOption;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;

import java.util.ArrayList;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Holds no state; the single static method builds a fresh screen each time it is called.
 */
public class ConfigScreenBuilder {

    /**
     * Called through the config screen factory registered in ImmunityRemoverMain, with the screen
     * to return to when this one closes. New option objects are built on every call, so the rows
     * shown are read again from the config values through the binding getters each time the screen
     * opens. Nothing is validated here: a mistyped mob, effect or damage type is accepted by the
     * text controller and only dropped later, when the cache rebuild fails to find it.
     */
    public static Screen createScreen(Screen parent) {
        // Every list option below follows the same pattern. The first binding argument is the
        // default, an empty list. The getter wraps the config value's current list in a new
        // ArrayList, so the screen edits its own mutable copy. The setter copies the edited list
        // again before storing it, so the config value never holds the list the screen keeps
        // working on. Text is stored as typed; trimming happens only around the comma-separated
        // parts of manual and auto-add entries, while exclusion rows are later compared exactly,
        // spaces included.
        return YetAnotherConfigLib.createBuilder()
                .title(Component.m_237113_("Immunity Remover Settings"))

                // CATEGORY 1: Effect Immunities
                .category(ConfigCategory.createBuilder()
                        .name(Component.m_237113_("Effect Immunities"))
                        .tooltip(Component.m_237113_("Settings for stripping Status Effect Immunities (Poison, Wither, etc.)"))

                        // GROUP 1: Manual Individual Mobs
                        .group(ListOption.<String>createBuilder()
                                .name(Component.m_237113_("Effect Mobs"))
                                .description(OptionDescription.of(Component.m_237113_("""
                                        Target specific mobs manually.
                                        Format 1: 'modid:mob' -> Strips ALL effect immunities.
                                        Format 2: 'modid:mob, modid:effect' -> Strips all EXCEPT the specified effect.
                                        Example 1: 'minecraft:wither' (Wither loses all immunities)
                                        Example 2: 'minecraft:warden, minecraft:poison' (Warden keeps poison immunity)""")))
                                .initial("")
                                .binding(new ArrayList<>(),
                                        () -> new ArrayList<>(ImmunityRemoverConfig.EFFECT_MOBS.get()),
                                        newVal -> ImmunityRemoverConfig.EFFECT_MOBS.set(new ArrayList<>(newVal)))
                                .controller(StringControllerBuilder::create)
                                .build()
                        )
                        // GROUP 2: Auto-Add Effect Mods
                        .group(ListOption.<String>createBuilder()
                                .name(Component.m_237113_("Auto-Add Effect Mods"))
                                .description(OptionDescription.of(Component.m_237113_("""
                                        Automatically strip effect immunities from ALL mobs in a mod.
                                        Format 1: 'modid' -> Strips ALL effect immunities for the entire mod.
                                        Format 2: 'modid, modid:effect' -> Keeps specific effects for the whole mod.
                                        Example: 'cataclysm', 'iceandfire, minecraft:slowness'""")))
                                .initial("")
                                .binding(new ArrayList<>(),
                                        () -> new ArrayList<>(ImmunityRemoverConfig.AUTO_ADD_EFFECT_MODS.get()),
                                        newVal -> ImmunityRemoverConfig.AUTO_ADD_EFFECT_MODS.set(new ArrayList<>(newVal)))
                                .controller(StringControllerBuilder::create)
                                .build()
                        )
                        // GROUP 3: Exclude Effect Mobs
                        .group(ListOption.<String>createBuilder()
                                .name(Component.m_237113_("Auto-Exclude Effect Mobs"))
                                .description(OptionDescription.of(Component.m_237113_("""
                                        Prevent specific mobs from being affected by the Auto-Add list above.
                                        Format: 'modid:mob'
                                        Example: 'cataclysm:ignis'""")))
                                .initial("")
                                .binding(new ArrayList<>(),
                                        () -> new ArrayList<>(ImmunityRemoverConfig.AUTO_EXCLUDE_EFFECT_MOBS.get()),
                                        newVal -> ImmunityRemoverConfig.AUTO_EXCLUDE_EFFECT_MOBS.set(new ArrayList<>(newVal)))
                                .controller(StringControllerBuilder::create)
                                .build()
                        )
                        .build()
                )

                // CATEGORY 2: Damage Immunities
                .category(ConfigCategory.createBuilder()
                        .name(Component.m_237113_("Damage Immunities"))
                        .tooltip(Component.m_237113_("Settings for stripping Damage Type Immunities (Fire, Magic, Explosion, etc.)"))

                        // GROUP 1: Manual Individual Mobs
                        .group(ListOption.<String>createBuilder()
                                .name(Component.m_237113_("Damage Mobs"))
                                .description(OptionDescription.of(Component.m_237113_("""
                                        Target specific mobs manually.
                                        Format 1: 'modid:mob' -> Strips ALL damage immunities.
                                        Format 2: 'modid:mob, damage_type' -> Strips all EXCEPT the specified immunity.
                                        Valid Types: projectile, fire, explosion, magic, physical
                                        Example: 'cataclysm:maledictus, projectile, explosion'""")))
                                .initial("")
                                .binding(new ArrayList<>(),
                                        () -> new ArrayList<>(ImmunityRemoverConfig.OTHER_MOBS.get()),
                                        newVal -> ImmunityRemoverConfig.OTHER_MOBS.set(new ArrayList<>(newVal)))
                                .controller(StringControllerBuilder::create)
                                .build()
                        )
                        // GROUP 2: Auto-Add Damage Mods
                        .group(ListOption.<String>createBuilder()
                                .name(Component.m_237113_("Auto-Add Damage Mods"))
                                .description(OptionDescription.of(Component.m_237113_("""
                                        Automatically strip damage immunities from ALL mobs in a mod.
                                        Format 1: 'modid' -> Strips ALL damage immunities for the entire mod.
                                        Format 2: 'modid, damage_type' -> Keeps specific immunities for the whole mod.
                                        Valid Types: projectile, fire, explosion, magic, physical
                                        Example: 'cataclysm, physical', 'iceandfire, fire'""")))
                                .initial("")
                                .binding(new ArrayList<>(),
                                        () -> new ArrayList<>(ImmunityRemoverConfig.AUTO_ADD_OTHER_MODS.get()),
                                        newVal -> ImmunityRemoverConfig.AUTO_ADD_OTHER_MODS.set(new ArrayList<>(newVal)))
                                .controller(StringControllerBuilder::create)
                                .build()
                        )
                        // GROUP 3: Exclude Damage Mobs
                        .group(ListOption.<String>createBuilder()
                                .name(Component.m_237113_("Auto-Exclude Damage Mobs"))
                                .description(OptionDescription.of(Component.m_237113_("""
                                        Prevent specific mobs from being affected by the Auto-Add list above.
                                        Format: 'modid:mob'
                                        Example: 'minecraft:wither', 'minecraft:zombie'""")))
                                .initial("")
                                .binding(new ArrayList<>(),
                                        () -> new ArrayList<>(ImmunityRemoverConfig.AUTO_EXCLUDE_OTHER_MOBS.get()),
                                        newVal -> ImmunityRemoverConfig.AUTO_EXCLUDE_OTHER_MOBS.set(new ArrayList<>(newVal)))
                                .controller(StringControllerBuilder::create)
                                .build()
                        )
                        .build()
                )
                
                // global Save Action
                .save(() -> {
                    // The config values are written first and the cache is rebuilt second, so the
                    // lookup maps follow the lists the bindings have just stored. Because of this
                    // rebuild, the new lists take effect as soon as the screen is saved, without
                    // waiting for a config reload event.
                    ImmunityRemoverConfig.SPEC.save();
                    // This rebuild runs on the thread that saves the screen. The new maps are
                    // swapped in whole while handlers may read them.
                    ImmunityRemoverCache.bakeCache();
                })
                .build()
                .generateScreen(parent);
    }
}
