/*
 * Stands in for Flutter's TraceSection: begins a trace section, handed on to android.os.Trace.
 */
package tracing;

import android.os.Trace;

public final class TraceHelper {
    private TraceHelper() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }
}
