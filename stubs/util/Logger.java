/*
 * Stands in for CameraX's Logger: writes to the Android log.
 */
package util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
