/*
 * Stands in for CameraView's Audio control (also named camera.CameraAudio in the code); the
 * stand-in camera records no sound.
 */
package controls;

public enum AudioMode {
    OFF
}
