/*
 * Stands in for HMS ML Kit's MLFrame: an image for the face analyzer, held as a byte buffer with
 * its metadata, as encoded bytes (PNG or JPEG) or as a bitmap.
 */
package frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public class Frame {
    public ByteBuffer byteBuffer;
    public byte[] bytes;
    public Bitmap bitmap;
    public FrameMetadata metadata;
    public boolean normalized;

    /** The bitmap, or else the bytes decoded; null when neither is there or they don't decode. */
    public Bitmap toBitmap() {
        if (bitmap == null && bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }
}
