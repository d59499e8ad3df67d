/*
 * Stands in for CameraX's capture node, as far as the take-picture step, the surface processor's
 * info listener and its image reader listener read it: currentRequest, the request being captured;
 * onImageAvailable, an image for it; onCaptureError, its failure. The stand-in keeps the last of
 * each.
 */
package imagecapture;

import capture.CaptureError;

public final class CaptureNode {
    public FrameProcessor processor;
    public Object currentRequest;
    public Object image;
    public CaptureError error;

    public void onImageAvailable(Object image) {
        this.image = image;
    }

    public void onCaptureError(CaptureError error) {
        this.error = error;
    }
}
