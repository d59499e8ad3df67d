/*
 * Stands in for the ML event logger of an ML context (R8 name B1_2 in the code): b logs an event
 * of a type to the Android log.
 */
package com.google.android.gms.internal.firebase_ml;

import android.util.Log;

public final class B1_2 {
    public static B1_2 a(y1_2 context) {
        return new B1_2();
    }

    public void b(S_2 event, r1_2 type) {
        Log.d("MlEventLogger", "Logged " + type);
    }
}
