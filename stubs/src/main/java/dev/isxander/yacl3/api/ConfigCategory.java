// Stands in for YACL's ConfigCategory: a named tab of option groups; names and tooltips are not rendered here.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public record ConfigCategory(List<ListOption<?>> groups) {
    public static Builder createBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<ListOption<?>> groups = new ArrayList<>();

        public Builder name(Component name) {
            return this;
        }

        public Builder tooltip(Component... tooltip) {
            return this;
        }

        public Builder group(ListOption<?> group) {
            groups.add(group);
            return this;
        }

        public ConfigCategory build() {
            return new ConfigCategory(List.copyOf(groups));
        }
    }
}
