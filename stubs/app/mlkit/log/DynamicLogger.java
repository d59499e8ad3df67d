/*
 * Stands in for HMS ML's dynamic-module logger: writes to the Android log.
 */
package app.mlkit.log;

import android.util.Log;

public final class DynamicLogger {
    private DynamicLogger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
