/*
 * Stands in for CameraView's Facing control: which camera a CameraView uses.
 */
package camera;

public enum CameraFacing {
    FRONT,
    BACK
}
