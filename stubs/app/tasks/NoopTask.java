/*
 * Stands in for CameraX's immediate futures (Guava's AbstractFuture does the work): kind 1 has
 * failed with the given Throwable, kind 2 follows the given future, any other kind holds the
 * given value.
 */
package app.tasks;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class NoopTask extends AbstractFuture<Object> {
    public NoopTask(int kind, Object value) {
        if (kind == 1) {
            setException((Throwable) value);
        } else if (kind == 2) {
            setFuture((ListenableFuture<Object>) value);
        } else {
            set(value);
        }
    }
}
