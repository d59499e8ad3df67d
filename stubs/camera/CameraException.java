/*
 * Stands in for CameraX's ImageCaptureException cause: a camera failure with its message and
 * cause.
 */
package camera;

public class CameraException extends Exception {
    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
