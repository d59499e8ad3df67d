/*
 * Stands in for CameraX's DeferrableSurface: one surface a session draws into.
 */
package camcore;

public class SurfaceHandle {
}
