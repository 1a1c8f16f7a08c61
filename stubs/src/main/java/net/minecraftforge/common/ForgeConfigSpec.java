// Stands in for Forge's ForgeConfigSpec: commented values kept in a night-config TOML file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

/**
 * Only list values can be defined here. Reading a value before any config is accepted fails with a
 * NullPointerException, where Forge throws an IllegalStateException.
 */
public class ForgeConfigSpec {
    private final Map<List<String>, String> comments;
    private final List<ConfigValue<?>> values;
    private volatile CommentedConfig config;

    private ForgeConfigSpec(Map<List<String>, String> comments, List<ConfigValue<?>> values) {
        this.comments = comments;
        this.values = values;
    }

    // Fills a missing or invalid value with its default, drops list elements that fail the
    // validator and writes the comments; saves only when a value was corrected.
    public void acceptConfig(CommentedConfig config) {
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            corrected |= value.correct(config);
        }
        comments.forEach(config::setComment);
        this.config = config;
        if (corrected && config instanceof FileConfig file) {
            file.save();
        }
    }

    public synchronized void save() {
        ((FileConfig) config).save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<List<String>, String> comments = new HashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        // The comment goes to the next section pushed or value defined.
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment(List.copyOf(path));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            takeComment(valuePath);
            ConfigValue<List<? extends T>> value = new ConfigValue<>(valuePath, defaultValue, elementValidator);
            values.add(value);
            return value;
        }

        private void takeComment(List<String> commentPath) {
            if (comment != null) {
                comments.put(commentPath, comment);
            }
            comment = null;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(comments, values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> elementValidator;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> elementValidator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.elementValidator = elementValidator;
        }

        public T get() {
            return spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        private boolean correct(CommentedConfig config) {
            if (!(config.get(path) instanceof List<?> list)) {
                config.set(path, defaultValue);
                return true;
            }
            List<?> valid = list.stream().filter(elementValidator).toList();
            config.set(path, new ArrayList<>(valid));
            return valid.size() != list.size();
        }
    }
}
