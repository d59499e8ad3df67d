/*
 * Pairs a CellInfo with a caller-supplied timestamp. Loading the class logs, once, the gap between
 * two nanosecond clocks and then sets the static initialized flag.
 */
package app.cell;

import logging.DebugLog;

import android.os.SystemClock;
import android.telephony.CellInfo;

public final class CellInfoWrapper {
    public static boolean initialized;
    public final CellInfo cellInfo;
    public final long timestamp;

    static {
        long elapsedRealtimeNanos;
        long nanoTime;
        // initialized is set only after the log call, so a true value means this block has run to
        // the end.
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        nanoTime = System.nanoTime();
        DebugLog.e("CellWrapper", "nano time delay:" + (elapsedRealtimeNanos - nanoTime));
        initialized = true;
    }

    public CellInfoWrapper(CellInfo cellInfo, long timestamp) {
        this.cellInfo = cellInfo;
        this.timestamp = timestamp;
    }
}
