/*
 * Stands in for CameraX's Futures.immediateFuture(null): a future that is already done.
 */
package futureutil;

import futures.FutureResult;

public final class ImmediateFuture {
    public static final FutureResult completed = (listener, executor) -> executor.execute(listener);

    private ImmediateFuture() {
    }
}
