/*
 * Stands in for the HMS application-context holder: the context the app hands over, or null;
 * init takes the running application's when none was handed over.
 */
package common;

import android.app.ActivityThread;
import android.content.Context;

public final class AppContext {
    public static Context context;

    private AppContext() {
    }

    public static void init() {
        if (context == null) {
            context = ActivityThread.currentApplication();
        }
    }

    public static Context get() {
        return context;
    }
}
