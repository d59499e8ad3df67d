/*
 * Stands in for CameraX's camera2 CameraCaptureSessionCompat: a capture session and the handler
 * its callbacks go to.
 */
package camera;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureSessionWrapper {
    public final CameraCaptureSession session;
    public final Object handler;

    public CaptureSessionWrapper(CameraCaptureSession session, Object handler) {
        this.session = session;
        this.handler = handler;
    }
}
