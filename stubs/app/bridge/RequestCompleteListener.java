/*
 * Stands in for CameraX's RequestMonitor.RequestCompleteListener: it keeps the completer of the
 * future that ends when the request completes.
 */
package app.bridge;

import futureadapter.Completer;

public class RequestCompleteListener {
    public Completer completer;
}
