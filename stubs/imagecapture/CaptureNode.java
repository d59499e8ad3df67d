/*
 * Stands in for CameraX's capture node, as far as the take-picture step and the surface
 * processor's info listener read it.
 */
package imagecapture;

public final class CaptureNode {
    public FrameProcessor processor;
}
