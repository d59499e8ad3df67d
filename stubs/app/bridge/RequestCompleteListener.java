/*
 * Stands in for CameraX's RequestMonitor.RequestCompleteListener: it keeps the completer of the
 * future that ends when the request completes.
 */
package app.bridge;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class RequestCompleteListener {
    public Completer completer;
}
