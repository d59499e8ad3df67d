/*
 * Stands in for CameraX's CallbackToFutureAdapter.Resolver: given the completer of a future being
 * made, it returns a label for that future.
 */
package futureadapter;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public interface FutureResolver {
    Object startTask(Completer<Object> completer);
}
