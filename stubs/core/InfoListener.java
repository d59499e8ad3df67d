/*
 * Stands in for CameraX's surface-request info listener: told when a surface request's
 * transformation info changes.
 */
package core;

public interface InfoListener {
    void onInfoUpdate(SurfaceInfo info);
}
