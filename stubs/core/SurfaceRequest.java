/*
 * Stands in for CameraX's SurfaceRequest, as far as the surface processor reads it: the camera
 * that asks for the surface.
 */
package core;

public final class SurfaceRequest {
    /** The requesting camera: whether it can give YUV frames. */
    public static final class Camera {
        public boolean yuv;

        public boolean supportsYuv() {
            return yuv;
        }
    }

    public Camera camera;
}
