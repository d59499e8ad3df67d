/*
 * Stands in for CameraX's Futures helpers as the capture code calls them.
 */
package futures;

import app.tasks.NoopTask;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import listenable.ListenableResult;

public final class FutureResults {
    private FutureResults() {
    }

    /** A future that completes as the given one does. */
    public static ListenableResult wrap(ListenableFuture future) {
        return new NoopTask(2, future);
    }

    /** A future already done with the given list. */
    public static NoopTask immediate(List results) {
        return new NoopTask(0, results);
    }
}
