/*
 * Stands in for CameraView's Mode control (also named camera.CameraMode in the code); the
 * stand-in camera takes pictures and videos in any mode.
 */
package controls;

public enum CameraMode {
    PICTURE
}
