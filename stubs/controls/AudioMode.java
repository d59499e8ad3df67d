/*
 * Stands in for CameraView's Audio control; the stand-in camera records no sound.
 */
package controls;

public enum AudioMode {
    OFF
}
