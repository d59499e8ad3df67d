/*
 * Stands in for Tink's PrimitiveConstructor: makes primitives from keys of class a.
 */
package com.google.crypto.tink.internal;

public class m_2 {
    public final Class a;

    public m_2(Class a) {
        this.a = a;
    }
}
