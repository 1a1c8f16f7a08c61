/*
 * Checks what starting the mod leaves behind. The config file has all six lists empty under their
 * numbered sections, with the valid damage types named in a TOML comment. A config-screen factory
 * exists on the physical client but not on a dedicated server.
 */
package com.mivatra.ImmunityRemover;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void startWritesTheDefaultConfigAndRegistersTheScreen() throws Exception {
        Path dir = Files.createTempDirectory("config");
        // A fresh, empty folder, so the text read next can only be what the mod writes by default.
        TestHost.MOD.loadConfigs(dir);
        String toml = Files.readString(dir.resolve("immunityremover-common.toml"));
        for (String list : List.of("effectMobs", "autoAddEffectMods", "autoExcludeEffectMobs", "otherMobs", "autoAddOtherMods", "autoExcludeOtherMobs")) {
            assertTrue(toml.contains(list + " = []"), list);
        }
        assertTrue(toml.contains("[1_Effect_Immunities.Manual_Targeting]"));
        assertTrue(toml.contains("[2_Damage_Immunities.Automatic_Mod_Integration]"));
        assertTrue(toml.contains("#Valid Types: projectile, fire, explosion, magic, physical"));
        assertTrue(TestHost.MOD.getCustomExtension(ConfigScreenFactory.class).isPresent());
    }

    @Test
    void dedicatedServerGetsNoConfigScreen() throws Exception {
        // Set before the container is built, as Start.start does. The static field keeps this
        // value for any later test in the same JVM.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        FMLModContainer server = new FMLModContainer(ImmunityRemoverMain.class.getName());
        assertTrue(server.getCustomExtension(ConfigScreenFactory.class).isEmpty());
    }
}
