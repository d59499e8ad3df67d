/*
 * Stands in for the ML event logger of an ML context: log logs an event of a type to the Android
 * log.
 */
package com.google.android.gms.internal.firebase_ml;

import android.util.Log;

public final class MlEventLogger {
    public static MlEventLogger of(MlKitContext context) {
        return new MlEventLogger();
    }

    public void log(MlLogEventBuilder event, MlEventType type) {
        Log.d("MlEventLogger", "Logged " + type);
    }
}
