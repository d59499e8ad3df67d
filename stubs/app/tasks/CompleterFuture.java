/*
 * Stands in for CameraX's future that a completer completes.
 */
package app.tasks;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class CompleterFuture {
    public Completer completer;
}
