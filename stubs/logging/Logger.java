/*
 * Stands in for CameraView's CameraLogger: a logger bound to a tag; log(level, parts) writes the
 * parts joined by spaces at level 0 verbose, 1 info, 2 warn, 3 error.
 */
package logging;

import android.util.Log;

public final class Logger {
    public final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public void log(int level, Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(part);
        }
        int[] priorities = {Log.VERBOSE, Log.INFO, Log.WARN, Log.ERROR};
        Log.println(priorities[level], tag, message.toString());
    }
}
