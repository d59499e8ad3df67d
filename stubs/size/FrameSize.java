/*
 * Stands in for CameraView's Size: a width and a height.
 */
package size;

public final class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
