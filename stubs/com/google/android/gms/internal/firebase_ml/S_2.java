/*
 * Stands in for the ML log event's builder (R8 name S_2 in the code), a message builder as n2_2.
 */
package com.google.android.gms.internal.firebase_ml;

public final class S_2 extends n2_2 {
    public S_2(Object message) {
        super(message);
    }
}
