// Stands in for FML's FMLModContainer, with the loader's part: constructs the @Mod class and opens its configs.
package net.minecraftforge.fml.javafmlmod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileWatcher;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class FMLModContainer {
    private final String modId;
    private final IEventBus eventBus = new EventBus();
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
    private final Map<ModConfig, Path> openFiles = new HashMap<>();

    public FMLModContainer(String className) throws ReflectiveOperationException {
        Class<?> modClass = Class.forName(className);
        modId = modClass.getAnnotation(Mod.class).value();
        ModLoadingContext.get().setActiveContainer(this);
        try {
            modClass.getConstructor().newInstance();
        } finally {
            ModLoadingContext.get().setActiveContainer(null);
        }
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public void addConfig(ModConfig config) {
        configs.add(config);
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(extensionPoints.get(point)).map(extension -> point.cast(extension.get()));
    }

    // Opens each registered config in the folder and posts Loading. A later change to that file is
    // read again and posts Reloading, unless the config has been opened elsewhere since.
    public void loadConfigs(Path configDir) throws IOException {
        Files.createDirectories(configDir);
        // Every type loads here, into one folder; Forge loads SERVER configs per world, from its
        // serverconfig folder.
        for (ModConfig config : configs) {
            Path path = configDir.resolve(config.getFileName());
            synchronized (config.getSpec()) {
                openFiles.put(config, path);
                open(config, path, new ModConfigEvent.Loading(config));
            }
            FileWatcher.defaultInstance().setWatch(path, () -> {
                // The spec's lock keeps a file that is being saved from being read half-written.
                synchronized (config.getSpec()) {
                    if (path.equals(openFiles.get(config))) {
                        open(config, path, new ModConfigEvent.Reloading(config));
                    }
                }
            });
        }
    }

    // Each read goes to a new config object, so a reader never sees one half loaded.
    private void open(ModConfig config, Path path, ModConfigEvent event) {
        CommentedFileConfig file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        file.load();
        config.getSpec().acceptConfig(file);
        eventBus.post(event);
    }
}
