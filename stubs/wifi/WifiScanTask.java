/*
 * Stands in for HMS location-lite's Wi-Fi scan request: while message -1 (the scan's deadline) is
 * queued on handler, the scan is pending; when the message runs, the scan ends and the listener is
 * told to read the cache.
 */
package wifi;

import android.os.Handler;
import android.os.Looper;

public final class WifiScanTask {
    /** Told when a scan ends, with or without new results. */
    public interface Listener {
        void notifyResult();
    }

    public final Listener listener;
    public final Handler handler;
    public volatile boolean pending;

    public WifiScanTask(Listener listener, Looper looper) {
        this.listener = listener;
        this.handler = new Handler(looper, message -> {
            if (message.what != -1) {
                return false;
            }
            pending = false;
            listener.notifyResult();
            return true;
        });
    }
}
