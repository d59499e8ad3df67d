/*
 * Stands in for HMS ML's application object: the app's context and its API key.
 */
package mlapp;

import android.content.Context;

public final class FaceDetector {
    public final Context context;
    private final String key;

    public FaceDetector(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
