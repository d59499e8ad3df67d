/*
 * Stands in for CameraX's DeferrableSurface.SurfaceClosedException: names the surface that closed.
 */
package camcore;

import core.SurfaceHandle;

public class SurfaceClosedException extends Exception {
    public final SurfaceHandle surface;

    public SurfaceClosedException(String message, SurfaceHandle surface) {
        super(message);
        this.surface = surface;
    }
}
