/*
 * Stands in for CameraX's chaining future: completed from its input future; cancelling it cancels
 * the input.
 */
package app.tasks;

import futures.ResultFuture;

public final class ChainedFuture extends CompleterFuture {
    public ResultFuture inputFuture;

    public boolean cancel(boolean mayInterruptIfRunning) {
        ResultFuture input = inputFuture;
        return input != null && input.cancel(mayInterruptIfRunning);
    }
}
