/*
 * Stands in for CameraX's lambda that adds an observer to the encoder's buffer provider (kind 17):
 * it registers the observer with its executor and tells it the current state there.
 */
package common;

import app.media.codec.ObservableBufferProvider;

import java.util.concurrent.Executor;

import observable.StateObserver;

public final class QueuedTask implements Runnable {
    public final ObservableBufferProvider provider;
    public final StateObserver listener;
    public final Executor executor;
    public final int kind;

    public QueuedTask(ObservableBufferProvider provider, StateObserver listener, Executor executor,
            int kind) {
        this.provider = provider;
        this.listener = listener;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        provider.callbacks.put(listener, executor);
        Object state = provider.state;
        executor.execute(() -> listener.onNewData(state));
    }
}
