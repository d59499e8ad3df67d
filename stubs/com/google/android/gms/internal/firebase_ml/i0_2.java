/*
 * Stands in for the face detector options' log message (R8 name i0_2 in the code): o() gives its
 * builder, j sets its options.
 */
package com.google.android.gms.internal.firebase_ml;

public final class i0_2 {
    public Q_2 options;

    public static n2_2 o() {
        return new n2_2(new i0_2());
    }

    public static void j(i0_2 message, Q_2 options) {
        message.options = options;
    }
}
