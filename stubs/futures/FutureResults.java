/*
 * Stands in for CameraX's Futures helpers as the capture, codec and task code calls them; the
 * waiting and the propagation go through Guava.
 */
package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import app.tasks.NoopTask;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class FutureResults {
    private FutureResults() {
    }

    /** A future that completes as the given one does. */
    public static ListenableFuture<Object> wrap(ListenableFuture future) {
        return new NoopTask(2, future);
    }

    /** A future already done with the given list. */
    public static NoopTask immediate(List results) {
        return new NoopTask(0, results);
    }

    public static Object getDone(ResultFuture future) throws ExecutionException {
        return Futures.getDone(future);
    }

    public static Object getUninterruptibly(ResultFuture future) throws ExecutionException {
        return Uninterruptibles.getUninterruptibly(future);
    }

    /** Completes the completer with the future's outcome. */
    public static void propagate(ListenableFuture future, Completer completer) {
        Futures.addCallback(future, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                completer.set(value);
            }

            @Override
            public void onFailure(Throwable error) {
                if (error instanceof CancellationException) {
                    completer.setCancelled();
                } else {
                    completer.setException(error);
                }
            }
        }, MoreExecutors.directExecutor());
    }
}
