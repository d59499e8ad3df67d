/*
 * Stands in for CameraX's synchronized capture session, as far as its surface check logs it.
 */
package session;

public final class CaptureSession {
}
