/*
 * Stands in for CameraX's deferrable surface as the session opener releases it.
 */
package core;

public final class SurfaceHandle {
    public boolean released;

    public void release() {
        released = true;
    }
}
