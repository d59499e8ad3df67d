/*
 * Stands in for CameraX's DeferrableSurface.SurfaceClosedException: the surface a session needed
 * was closed.
 */
package impl;

public final class SurfaceClosedException extends Exception {
    public final DeferredSurface surface;

    public SurfaceClosedException(String message, DeferredSurface surface) {
        super(message);
        this.surface = surface;
    }
}
