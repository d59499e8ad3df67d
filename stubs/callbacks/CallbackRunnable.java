/*
 * Stands in for CameraX's camera-operation jobs, one Runnable per kind: 11 a cancelled stream
 * update, which drops its capture callback; 20 the screen flash, 21 focus and metering, 22 zoom.
 * No CameraX camera runs in this app, so the last three fail as CameraX's do with no active camera.
 */
package callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import impl.SessionBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public CallbackRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                ((AtomicBoolean) first).set(true);
                ((SessionBuilder) second).base.callbacks.remove(third);
                return;
            case 20:
                ((Completer) third).setException(new IllegalStateException("Camera is not active."));
                return;
            default:
                ((Completer) second).setException(new IllegalStateException("Camera is not active."));
        }
    }
}
