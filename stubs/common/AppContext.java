/*
 * Stands in for the HMS application-context holder: the context the app hands over, or null.
 */
package common;

import android.content.Context;

public final class AppContext {
    public static Context context;

    private AppContext() {
    }

    public static Context get() {
        return context;
    }
}
