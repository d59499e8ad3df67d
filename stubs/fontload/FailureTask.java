/*
 * Stands in for androidx.core's failed font-request call. The callback's receiver here
 * (typeface.TypefaceReceiver) takes typefaces only, so the failure is logged.
 */
package fontload;

import android.util.Log;

import app.media.codec.MultiCallback;

public final class FailureTask implements Runnable {
    private final MultiCallback callback;
    private final int status;

    public FailureTask(MultiCallback callback, int status, int unused) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        Log.w("FontsContract", "Font request failed with status " + status);
    }
}
