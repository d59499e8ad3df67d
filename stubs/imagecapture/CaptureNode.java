/*
 * Stands in for CameraX's capture node, as far as the take-picture step, the surface processor's
 * info listener and its image reader listener read it: a, the request being captured; k, an image
 * for it; m, its failure. The stand-in keeps the last of each.
 */
package imagecapture;

import capture.CaptureError;

public final class CaptureNode {
    public FrameProcessor processor;
    public Object a;
    public Object image;
    public CaptureError error;

    public void k(Object image) {
        this.image = image;
    }

    public void m(CaptureError error) {
        this.error = error;
    }
}
