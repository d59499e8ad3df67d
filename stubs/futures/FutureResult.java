/*
 * Stands in for the ListenableFuture that CameraX's shutdown waits on: a listener runs on its
 * executor once the future is done.
 */
package futures;

import java.util.concurrent.Executor;

public interface FutureResult {
    void addListener(Runnable listener, Executor executor);
}
