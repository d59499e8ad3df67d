/*
 * Stands in for Tink's PrimitiveConstructor: makes primitives from keys of class keyClass.
 */
package com.google.crypto.tink.internal;

public class PrimitiveConstructor {
    public final Class keyClass;

    public PrimitiveConstructor(Class keyClass) {
        this.keyClass = keyClass;
    }
}
