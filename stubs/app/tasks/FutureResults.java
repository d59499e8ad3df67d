/*
 * Stands in for CameraX's future helpers, through Guava: the value of a finished future,
 * and the value of a future waited for without interruption.
 */
package app.tasks;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.Uninterruptibles;

import futures.ResultFuture;

import java.util.concurrent.ExecutionException;

public final class FutureResults {
    private FutureResults() {
    }

    public static Object getDone(ResultFuture future) throws ExecutionException {
        return Futures.getDone(future);
    }

    public static Object getUninterruptibly(ResultFuture future) throws ExecutionException {
        return Uninterruptibles.getUninterruptibly(future);
    }
}
