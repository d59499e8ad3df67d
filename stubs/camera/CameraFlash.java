/*
 * Stands in for CameraView's Flash control; the stand-in camera has no flash.
 */
package camera;

public enum CameraFlash {
    OFF
}
