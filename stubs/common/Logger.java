/*
 * Stands in for Huawei UCS's logger: writes to the Android log; format fills {0}-style patterns.
 */
package common;

import android.util.Log;

import java.text.MessageFormat;

public final class Logger {
    public static final Logger instance = new Logger();

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static String format(String tag, String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }
}
