/*
 * Stands in for the Flutter CameraX plugin's error handler: a failed call to Dart is logged.
 */
package results;

import android.util.Log;

import camerax.PigeonError;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(PigeonError error) {
        Log.e("PigeonProxyApiRegistrar", error.code + ": " + error.getMessage() + " " + error.details);
    }
}
