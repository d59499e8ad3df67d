/*
 * Stands in for Firebase Analytics' logger: one channel per level, written to the Android log.
 */
package analytics;

import android.util.Log;

public final class AnalyticsLogger {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logWithValue(Object value, String message) {
            log(message + ": " + value);
        }
    }
}
