/*
 * Stands in for Tink's PrimitiveRegistry: its constructors and wrappers.
 */
package com.google.crypto.tink.internal;

import java.util.HashMap;
import java.util.Map;

public class PrimitiveRegistry {
    public final Map primitiveConstructorMap = new HashMap();
    public final Map primitiveWrapperMap = new HashMap();
}
