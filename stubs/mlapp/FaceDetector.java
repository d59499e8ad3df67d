/*
 * Stands in for HMS ML's application object: the app's context and its API key. getInstance gives
 * the running application's, which has no API key.
 */
package mlapp;

import android.content.Context;
import android.os.Bundle;

public final class FaceDetector {
    public final Context context;
    private final String key;

    private static FaceDetector instance;

    public static synchronized FaceDetector getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (instance == null || instance.context != application) {
            instance = new FaceDetector(application, null);
        }
        return instance;
    }

    public FaceDetector(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** The settings a face module gets with each call: the app's package name and API key. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", context.getPackageName());
        bundle.putString("apiKey", key);
        return bundle;
    }
}
