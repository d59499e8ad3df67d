/*
 * Stands in for CameraView's camera engine: an exception dispatched to it is logged and kept.
 */
package app.engine;

import android.util.Log;

public class CameraEngine {
    public Exception error;

    public static void dispatchException(CameraEngine engine, Exception error, boolean fromExceptionHandler) {
        Log.e("CameraEngine", "Error during a camera job", error);
        engine.error = error;
    }
}
