/*
 * Stands in for ML Kit's named section timer: timers shared by name, each logging how long its
 * section ran between start() and close().
 */
package common;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

public class SectionTimer {
    public static final HashMap timers = new HashMap();

    private final String name;
    private long started;

    public SectionTimer(String name) {
        this.name = name;
    }

    public void start() {
        started = SystemClock.elapsedRealtime();
    }

    public void close() {
        Log.v("SectionTimer", name + " took " + (SystemClock.elapsedRealtime() - started) + " ms");
    }
}
