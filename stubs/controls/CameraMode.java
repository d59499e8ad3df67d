/*
 * Stands in for CameraView's Mode control; the stand-in camera takes pictures and videos in any
 * mode.
 */
package controls;

public enum CameraMode {
    PICTURE
}
