/*
 * Stands in for Tink's PrimitiveRegistry: its constructors (a) and wrappers (b).
 */
package com.google.crypto.tink.internal;

import java.util.HashMap;
import java.util.Map;

public class o_2 {
    public final Map a = new HashMap();
    public final Map b = new HashMap();
}
