/*
 * Stands in for CameraX's timeout future: the completer gets the pending future's outcome, or a
 * TimeoutException once the given milliseconds have passed on the executor's thread.
 */
package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import executor.HandlerExecutor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Unlike CameraX, which skips the timeout when the input is already done and cancels it once the
 * input completes, this stub always posts it and leaves it posted; a settled completer ignores it
 * then. kind is never read.
 */
public final class TimeoutResolver implements CallbackToFutureAdapter.Resolver<Object> {
    public final ListenableFuture<Object> pending;
    public final HandlerExecutor executor;
    public final long timeoutMillis;
    public final int kind;

    public TimeoutResolver(ListenableFuture<Object> pending, HandlerExecutor executor, long timeoutMillis, int kind) {
        this.pending = pending;
        this.executor = executor;
        this.timeoutMillis = timeoutMillis;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        pending.addListener(() -> {
            try {
                completer.set(Uninterruptibles.getUninterruptibly(pending));
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (CancellationException e) {
                completer.setCancelled();
            }
        }, Runnable::run);
        executor.handler.postDelayed(() -> completer.setException(
                new TimeoutException("Future[" + pending + "] is not done within " + timeoutMillis + " ms.")), timeoutMillis);
        return "TimeoutFuture[" + pending + "]";
    }
}
