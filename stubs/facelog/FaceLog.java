/*
 * Stands in for HMS ML's face logger: writes to the Android log.
 */
package facelog;

import android.util.Log;

public final class FaceLog {
    private FaceLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
