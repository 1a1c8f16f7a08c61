// Stands in for YACL's Option: a pending value that Save applies through the option's binding.
package dev.isxander.yacl3.api;

public interface Option<T> {
    T pendingValue();

    void requestSet(T value);

    boolean changed();

    void applyValue();

    void forgetPendingValue();
}
