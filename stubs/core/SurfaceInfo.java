/*
 * Stands in for CameraX's surface transformation info, as far as the surface processor reads it.
 */
package core;

public final class SurfaceInfo {
    public boolean yuvCapable;
}
