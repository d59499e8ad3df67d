/*
 * Stands in for CameraX's CameraInfo as the CameraX plugin passes it: the camera a metering
 * factory is made for.
 */
package camerainternal;

public interface CameraInfoHolder {
}
