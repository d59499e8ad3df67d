/*
 * Stands in for HMS ML's log formatter: a level and the message as it is logged.
 */
package logging;

import android.util.Log;

public final class LogFormat {
    public static int level = Log.INFO;

    private LogFormat() {
    }

    public static String format(String message) {
        return message;
    }
}
