/*
 * Stands in for HMS ML's analytics reporter. No analytics service is here: events go to the
 * Android log once a context is given.
 */
package report;

import android.content.Context;
import android.util.Log;

import face.FaceDetectorOptions;

public final class Reporter {
    private static Context context;

    public static void init(Context context) {
        Reporter.context = context.getApplicationContext();
    }

    public static String describe(FaceDetectorOptions options) {
        return String.valueOf(options);
    }

    public void report(Object event) {
        if (context != null) {
            Log.i("Reporter", String.valueOf(event));
        }
    }
}
