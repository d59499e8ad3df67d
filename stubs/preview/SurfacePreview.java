/*
 * Stands in for CameraView's SurfaceView preview: the size of the preview stream.
 */
package preview;

import sizes.Dimensions;

public class SurfacePreview {
    public Dimensions previewSize;
}
