/*
 * Stands in for CameraView's CameraOptions: what an opened camera offers.
 */
package camerasupport;

public class CameraSettings {
}
