/*
 * Stands in for CameraX's Logger: android.util.Log under a tag.
 */
package camerautil;

import android.util.Log;

public final class CameraLog {
    private CameraLog() {
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logProblem(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void logFailure(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
