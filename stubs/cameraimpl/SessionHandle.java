/*
 * Stands in for CameraX's CaptureSessionInterface: the camera's current capture session.
 */
package cameraimpl;

public class SessionHandle {
}
