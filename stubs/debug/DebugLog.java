/*
 * Stands in for HMS location-lite's logger: writes to the Android log, which needs no setup.
 */
package debug;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void setup() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
