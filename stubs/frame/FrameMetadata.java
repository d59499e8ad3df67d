/*
 * Stands in for HMS ML Kit's MLFrame.Property: an image's width, height, rotation, format and
 * timestamp. The constructor's argument only picks one of two empty constructors.
 */
package frame;

public class FrameMetadata {
    public int width;
    public int height;
    public int rotation;
    public int format;
    public long timestamp;
    /** The detection mode the frame is meant for; 0 unless a caller sets it. */
    public int mode;

    public FrameMetadata(int unused) {
    }

    public FrameMetadata(boolean unused) {
    }
}
