// Stands in for YACL's ListOption: a list edited as a pending value, read and written through its binding.
package dev.isxander.yacl3.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import net.minecraft.network.chat.Component;

public class ListOption<T> implements Option<List<T>> {
    private final Supplier<List<T>> getter;
    private final Consumer<List<T>> setter;
    /**
     * Null until YACLScreen's constructor calls forgetPendingValue, unlike YACL, where a built
     * option already holds its bound value.
     */
    private List<T> pendingValue;

    private ListOption(Supplier<List<T>> getter, Consumer<List<T>> setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    @Override
    public List<T> pendingValue() {
        return pendingValue;
    }

    @Override
    public void requestSet(List<T> value) {
        pendingValue = value;
    }

    @Override
    public boolean changed() {
        return !pendingValue.equals(getter.get());
    }

    @Override
    public void applyValue() {
        setter.accept(pendingValue);
    }

    @Override
    public void forgetPendingValue() {
        pendingValue = getter.get();
    }

    // Name, description, a new row's initial value and the controller only shape what is drawn.
    public static class Builder<T> {
        private Supplier<List<T>> getter;
        private Consumer<List<T>> setter;

        public Builder<T> name(Component name) {
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            return this;
        }

        public Builder<T> initial(T initial) {
            return this;
        }

        /**
         * The default is dropped here, while YACL keeps it for resetting the option.
         */
        public Builder<T> binding(List<T> defaultValue, Supplier<List<T>> getter, Consumer<List<T>> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            return this;
        }

        public ListOption<T> build() {
            return new ListOption<>(getter, setter);
        }
    }
}
