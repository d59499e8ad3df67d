/*
 * Stands in for CameraX's CallbackToFutureAdapter.Completer as the shutdown code passes it on: it
 * holds the served androidx.concurrent.futures completer of the future being made.
 */
package futureadapter;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Completer {
    public final CallbackToFutureAdapter.Completer<Object> completer;

    public Completer(CallbackToFutureAdapter.Completer<Object> completer) {
        this.completer = completer;
    }
}
