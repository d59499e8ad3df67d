/*
 * Runs when the time for a passport chip read runs out (TimeoutTimer), before the timeout dialog:
 * the timeout is logged.
 */
package util;

import android.util.Log;

import ui.BaseActivity;

public final class TimeoutHelper {
    private TimeoutHelper() {
    }

    public static void onTimeout(BaseActivity activity) {
        Log.i("TimeoutHelper", "Chip read timed out on " + activity.getClass().getSimpleName());
    }
}
