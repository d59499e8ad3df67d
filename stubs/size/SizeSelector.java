/*
 * Stands in for CameraView's SizeSelector: a kind (0 is the one setPictureSize gets) and what it
 * was built from. The stand-in camera's pictures keep their image file's size whatever the
 * selector.
 */
package size;

public final class SizeSelector {
    public final int kind;
    public final Object[] parts;

    public SizeSelector(int kind, Object... parts) {
        this.kind = kind;
        this.parts = parts;
    }
}
