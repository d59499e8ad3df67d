/*
 * Stands in for CameraX's DeferrableSurface: one surface a session draws into, which the session
 * opener releases.
 */
package core;

public final class SurfaceHandle {
    public boolean released;

    public void release() {
        released = true;
    }
}
