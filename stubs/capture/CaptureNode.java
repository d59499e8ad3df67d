/*
 * Stands in for CameraX's CaptureNode as its image reader listener calls it: a, the request being
 * captured; k, an image for it; m, its failure. The stand-in keeps the last of each.
 */
package capture;

public class CaptureNode {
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
