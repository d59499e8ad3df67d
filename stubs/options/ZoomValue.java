/*
 * Stands in for CameraX's ZoomState value given to the zoom control.
 */
package options;

public final class ZoomValue {
}
