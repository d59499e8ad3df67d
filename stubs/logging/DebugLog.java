/*
 * Stands in for HMS location-lite's logger: writes to the Android log, which needs no setup.
 */
package logging;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void setup() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
