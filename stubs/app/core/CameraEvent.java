/*
 * Stands in for CameraView's CameraException: an error the camera reports to its listeners'
 * onCameraError.
 */
package app.core;

public class CameraEvent extends RuntimeException {
    public CameraEvent(String message) {
        super(message);
    }
}
