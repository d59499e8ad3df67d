/*
 * Stands in for Tink's PrimitiveRegistry index: a pair of classes, equal when both are.
 */
package com.google.crypto.tink.internal;

import java.util.Objects;

public final class PrimitiveConstructorIndex {
    private final Class keyClass;
    private final Class primitiveClass;

    public PrimitiveConstructorIndex(Class keyClass, Class primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PrimitiveConstructorIndex
                && ((PrimitiveConstructorIndex) other).keyClass == keyClass
                && ((PrimitiveConstructorIndex) other).primitiveClass == primitiveClass;
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyClass, primitiveClass);
    }

    @Override
    public String toString() {
        return keyClass.getSimpleName() + " with primitive type: " + primitiveClass.getSimpleName();
    }
}
