/*
 * Stands in for HMS ML Kit's MLFrame: an image for the face analyzer, held as a byte buffer with
 * its metadata, as encoded bytes (PNG or JPEG) or as a bitmap. fromImage takes a camera Image: a
 * JPEG's bytes, or a YUV_420_888 image repacked as NV21.
 */
package frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class Frame {
    public ByteBuffer byteBuffer;
    public byte[] bytes;
    public Bitmap bitmap;
    public FrameMetadata metadata;
    public boolean normalized;

    public Frame(ByteBuffer byteBuffer, FrameMetadata metadata) {
        this.byteBuffer = byteBuffer;
        this.metadata = metadata;
    }

    /** The rotation is in quarter turns, 0 to 3. */
    public static Frame fromImage(Image image, int rotation) {
        FrameMetadata metadata = new FrameMetadata(false);
        int width = image.getWidth();
        int height = image.getHeight();
        metadata.width = width;
        metadata.height = height;
        metadata.rotation = rotation;
        Frame frame = new Frame(null, metadata);
        Image.Plane[] planes = image.getPlanes();
        if (image.getFormat() == ImageFormat.JPEG) {
            ByteBuffer jpeg = planes[0].getBuffer();
            frame.bytes = new byte[jpeg.remaining()];
            jpeg.get(frame.bytes);
            return frame;
        }
        int stride = 2 * ((width + 1) / 2);
        byte[] nv21 = new byte[width * height + stride * ((height + 1) / 2)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = planes[0].getBuffer().get(y * planes[0].getRowStride() + x * planes[0].getPixelStride());
                if (x % 2 == 0 && y % 2 == 0) {
                    int at = width * height + (y / 2) * stride + x;
                    int chroma = (y / 2) * planes[1].getRowStride() + (x / 2) * planes[1].getPixelStride();
                    nv21[at] = planes[2].getBuffer().get(chroma);
                    nv21[at + 1] = planes[1].getBuffer().get(chroma);
                }
            }
        }
        metadata.format = ImageFormat.NV21;
        frame.byteBuffer = ByteBuffer.wrap(nv21);
        return frame;
    }

    /** The bitmap, or else the bytes decoded; null when neither is there or they don't decode. */
    public Bitmap toBitmap() {
        if (bitmap == null && bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }
}
