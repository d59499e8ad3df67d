/*
 * Stands in for CameraX's CameraControl.OperationCanceledException.
 */
package app.core;

public class IgnorableException extends Exception {
    public IgnorableException(String message) {
        super(message);
    }
}
