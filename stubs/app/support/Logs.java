/*
 * Stands in for CameraX's Logger: writes to the Android log.
 */
package app.support;

import android.util.Log;

public final class Logs {
    private Logs() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
