/*
 * Stands in for Tink's PrimitiveRegistry index: a pair of classes, equal when both are.
 */
package com.google.crypto.tink.internal;

import java.util.Objects;

public final class n_2 {
    private final Class first;
    private final Class second;

    public n_2(Class first, Class second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof n_2 && ((n_2) other).first == first && ((n_2) other).second == second;
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return first.getSimpleName() + " with primitive type: " + second.getSimpleName();
    }
}
