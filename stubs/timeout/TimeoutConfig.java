/*
 * Stands in for HMS location's MaxWaitTimeManager state: the pending waits by key, how many there
 * are, and the handler they time out on.
 */
package timeout;

import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

public final class TimeoutConfig {
    public final int kind;
    public int count;
    public ConcurrentHashMap entries;
    public Handler handler;

    public TimeoutConfig(int kind, byte unused) {
        this.kind = kind;
    }
}
