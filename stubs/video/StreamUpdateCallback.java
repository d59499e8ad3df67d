/*
 * Stands in for CameraX VideoCapture's capture callback that completes the stream update on the
 * first capture result tagged with it. No CameraX camera gives capture results here.
 */
package video;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import impl.SessionBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StreamUpdateCallback {
    public final AtomicBoolean done;
    public final Completer completer;
    public final SessionBuilder builder;

    public StreamUpdateCallback(AtomicBoolean done, Completer completer, SessionBuilder builder) {
        this.done = done;
        this.completer = completer;
        this.builder = builder;
    }
}
