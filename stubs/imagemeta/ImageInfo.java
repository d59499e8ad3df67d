/*
 * Stands in for Firebase ML Vision's image metadata: the width and height of an NV21 buffer and
 * its rotation in quarter turns (0 to 3).
 */
package imagemeta;

public final class ImageInfo {
    public final int width;
    public final int height;
    public final int rotation;

    public ImageInfo(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
