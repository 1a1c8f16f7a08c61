/*
 * Follows a config change from each of its two sources into ImmunityRemoverCache. One source is
 * Save on the mod's config screen, which writes the TOML file and rebakes. The other is an edit of
 * the file on disk, which the file watcher picks up. Reads of the cache right after a change hold
 * ImmunityRemoverConfig.SPEC's lock, so a bake under way is never seen halfway. The second test
 * also posts a reload for a different ModConfig and expects the cache untouched.
 */
package com.mivatra.ImmunityRemover;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.ListOption;
import dev.isxander.yacl3.gui.YACLScreen;
import example.Start;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.junit.jupiter.api.Test;

class ConfigChangeTest {
    @Test
    void screenSaveWritesTheFileAndRebakes() throws Exception {
        Path file = TestHost.load("""
                [1_Effect_Immunities.Manual_Targeting]
                effectMobs = ["minecraft:wither"]
                """);
        YACLScreen screen = (YACLScreen) TestHost.MOD.getCustomExtension(ConfigScreenFactory.class).orElseThrow()
                .screenFunction().apply(new Minecraft(), null);
        List<ConfigCategory> categories = screen.config.categories();
        // There are two categories with three list options each. In both, the first option is the
        // manual list, as the next lines read effectMobs and write otherMobs there.
        assertEquals(List.of(3, 3), categories.stream().map(category -> category.groups().size()).toList());
        assertEquals(List.of("minecraft:wither"), categories.get(0).groups().get(0).pendingValue());

        ListOption<String> otherMobs = (ListOption<String>) categories.get(1).groups().get(0);
        otherMobs.requestSet(List.of("minecraft:zombie, fire"));
        // The spec's lock keeps the loader from reading the saved file meanwhile: only Save rebakes.
        synchronized (ImmunityRemoverConfig.SPEC) {
            screen.finishOrSave();
            // The damage list was empty before, so zombie with fire is the only entry, and it is
            // already there while the lock is held.
            assertEquals(Map.of(Start.ZOMBIE, EnumSet.of(DamageTypeImmunity.FIRE)), ImmunityRemoverCache.DAMAGE_IMMUNITY_MAP);
        }
        // The saved file holds the list in the same TOML form the loader reads.
        assertTrue(Files.readString(file).contains("otherMobs = [\"minecraft:zombie, fire\"]"));

        // A handler on another thread never finds the wither missing while Save rebakes.
        AtomicBoolean missed = new AtomicBoolean();
        // The thread ends only once it sees the wither missing or the flag is set below. The saves
        // change only the damage list, so the wither must stay in EFFECT_MAP throughout, even
        // while the map is rebuilt.
        new Thread(() -> {
            while (!missed.get()) missed.set(ImmunityRemoverCache.EFFECT_MAP.get(Start.WITHER_BOSS) == null);
        }).start();
        for (int i = 0; i < 500; i++) {
            // Alternating values make every round a real change, so each finishOrSave applies it
            // and rebakes. An unchanged value would leave changed() false and skip the save.
            otherMobs.requestSet(List.of(i % 2 == 0 ? "minecraft:zombie" : "minecraft:blaze"));
            screen.finishOrSave();
        }
        // This succeeds only if the thread never saw a gap, and setting the flag also ends the
        // thread's loop.
        assertTrue(missed.compareAndSet(false, true));
    }

    @Test
    void fileChangeRebakesAndOtherConfigsDoNot() throws Exception {
        // The replace below relies on this load writing effectMobs = [] into the empty file.
        Path file = TestHost.load("");
        ImmunityRemoverConfig.EFFECT_MOBS.set(List.of("minecraft:wither"));
        ModConfig other = new ModConfig(ModConfig.Type.COMMON, new ForgeConfigSpec.Builder().build(), TestHost.MOD);
        // A reload of a different ModConfig, here one with an empty spec, must not rebake. Had it
        // done so, the wither set in memory just above would now be in the map.
        TestHost.MOD.getEventBus().post(new ModConfigEvent.Reloading(other));
        assertTrue(ImmunityRemoverCache.EFFECT_MAP.isEmpty());

        // A longer text written in place, with no truncation, is one change for the file watcher.
        Files.writeString(file, Files.readString(file).replace("effectMobs = []", "effectMobs = [\"minecraft:zombie\"]"), StandardOpenOption.WRITE);
        // Polls up to 100 times at 50 ms, about five seconds in all, until the watcher's reload
        // has baked something.
        for (int i = 0; i < 100 && bakedEffectMobs().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Only zombie: the wither set in memory earlier is gone, as the reload takes the list from
        // the file.
        assertEquals(Set.of(Start.ZOMBIE), bakedEffectMobs());
    }

    /**
     * Copies the keys while holding the spec's lock, so a bake in progress is never read halfway,
     * and the copy can still be compared after the lock is released.
     */
    private static Set<?> bakedEffectMobs() {
        synchronized (ImmunityRemoverConfig.SPEC) {
            return Set.copyOf(ImmunityRemoverCache.EFFECT_MAP.keySet());
        }
    }
}
