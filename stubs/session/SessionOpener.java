/*
 * Stands in for CameraX's capture-session opener. No CameraX camera runs in this app, so there is
 * nothing to reset and opening fails as CameraX's does with no active camera.
 */
package session;

import app.tasks.NoopTask;

import com.google.common.util.concurrent.ListenableFuture;

public final class SessionOpener {
    public void reset() {
    }

    public ListenableFuture<Object> open() {
        return new NoopTask(1, new IllegalStateException("Camera is not active."));
    }
}
