/*
 * Runs on the owner's executor to finish a completer created by BufferCompleterAttacher, either
 * with the provider's current state or with a codec input buffer.
 */
package app.media.codec;

import common.ThreadPools;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import com.google.common.util.concurrent.ListenableFuture;

import encoder.ProviderState;

import futures.FutureResults;

public final class BufferSubmitTask implements Runnable {
    public final int kind;
    public final ObservableBufferProvider provider;
    public final Completer completer;

    public BufferSubmitTask(ObservableBufferProvider provider, Completer completer, int kind) {
        this.kind = kind;
        this.provider = provider;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ProviderState state = provider.state;
                completer.set(state);
            }
            break;
            default: {
                ProviderState state = provider.state;
                // Only an active provider acquires a buffer. The owner's future feeds the
                // completer, and cancelling the completer cancels the acquisition or returns the
                // buffer. The future stays in pendingBuffers until it completes, so
                // setActive(false) can cancel it.
                if (state == ProviderState.ACTIVE) {
                    CodecOwner owner = provider.owner;
                    final ListenableFuture future = owner.acquireInputBuffer();
                    FutureResults.propagate(future, completer);
                    completer.addCancellationListener(new BufferCancelTask(provider, future, 0),
                            ThreadPools.directExecutor());
                    provider.pendingBuffers.add(future);
                    future.addListener(new BufferCancelTask(provider, future, 1),
                            owner.executor);
                } else if (state == ProviderState.INACTIVE) {
                    // Inactive and any other state fail the completer at once without touching the
                    // codec.
                    completer.setException(
                            new IllegalStateException("BufferProvider is not active."));
                } else {
                    completer.setException(new IllegalStateException(
                            "Unknown state: " + provider.state));
                }
            }
        }
    }
}
