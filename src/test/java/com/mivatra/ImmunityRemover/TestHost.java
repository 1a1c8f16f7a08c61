package com.mivatra.ImmunityRemover;

import example.Start;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

// Starts the mod once for every test, as the start example does, on the physical client.
final class TestHost {
    static final FMLModContainer MOD;

    static {
        try {
            // Runs once per JVM; a failure surfaces as ExceptionInInitializerError in every test
            // that touches TestHost.
            MOD = Start.start(Dist.CLIENT, Files.createTempDirectory("config"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    // Writes the TOML text to a new config folder and lets the loader open it there.
    static Path load(String toml) throws IOException {
        // A new folder on each call, so no file from an earlier test is read.
        Path dir = Files.createTempDirectory("config");
        Path file = dir.resolve("immunityremover-common.toml");
        Files.writeString(file, toml);
        MOD.loadConfigs(dir);
        return file;
    }
}
