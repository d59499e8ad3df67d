/*
 * Stands in for CameraView's Gesture.
 */
package gestures;

public enum GestureKind {
    TAP,
    LONG_TAP
}
