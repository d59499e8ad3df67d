/*
 * Stands in for CameraX's capture error: the failed request's id and the camera failure.
 */
package capture;

import camera.CameraException;

public final class CaptureError {
    public final int requestId;
    public final CameraException exception;

    public CaptureError(int requestId, CameraException exception) {
        this.requestId = requestId;
        this.exception = exception;
    }
}
