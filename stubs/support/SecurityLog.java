/*
 * Stands in for Huawei UCS's logger: writes an error to the Android log, the pattern's {0}-style
 * places filled from the arguments.
 */
package support;

import android.util.Log;

import java.text.MessageFormat;

public final class SecurityLog {
    private SecurityLog() {
    }

    public static void log(String tag, String pattern, Object... args) {
        Log.e(tag, MessageFormat.format(pattern, args));
    }
}
