/*
 * Cleanup tasks for one buffer acquisition: kind 0 runs when the caller cancels, and kind 1 runs
 * when the acquisition future finishes.
 */
package app.media.codec;

import common.CameraLog;

import com.google.common.util.concurrent.ListenableFuture;

import preconditions.Checks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class BufferCancelTask implements Runnable {
    public final int kind;
    public final ObservableBufferProvider provider;
    public final ListenableFuture future;

    public BufferCancelTask(ObservableBufferProvider provider, ListenableFuture future, int kind) {
        this.kind = kind;
        this.provider = provider;
        this.future = future;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // getClass only forces a NullPointerException if provider is null.
                provider.getClass();
                // If the future cannot be cancelled, it has already completed, so the buffer it
                // holds is queued empty to give the slot back to the codec. A failed or cancelled
                // future is only logged.
                if (!future.cancel(true)) {
                    Checks.checkState(null, future.isDone());
                    try {
                        ((CodecInputBuffer) future.get()).submitEmpty();
                    } catch (ExecutionException | InterruptedException | CancellationException exception) {
                        CameraLog.warn(provider.owner.tag, "Unable to cancel the input buffer: " + exception);
                    }
                }
            }
            break;
            default: {
                // Removes the finished future from pendingBuffers on the owner's executor.
                provider.pendingBuffers.remove(future);
            }
        }
    }
}
