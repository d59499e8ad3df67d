/*
 * Stands in for CameraX's observer lambdas of the encoder's buffer provider: kind 1 tells the
 * observer of a (observer, executor) entry the new state, kind 2 drops an observer.
 */
package app.media.codec;

import java.util.Map;

import observable.StateObserver;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((StateObserver) ((Map.Entry) first).getKey()).onNewData(second);
        } else {
            ((ObservableBufferProvider) first).callbacks.remove(second);
        }
    }
}
