/*
 * Stands in for ML Kit's InputImage: a frame for a detector, held as NV21 bytes (format 17) or as
 * a bitmap, with its size and rotation in degrees. fromImage takes a camera Image: a JPEG is
 * decoded, a YUV image keeps its luma as NV21 with neutral chroma. The three static calls log a
 * frame's creation as ML Kit's do.
 */
package vision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class VisionFrame {
    public final ByteBuffer buffer;
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final int rotation;
    public final int format;

    public VisionFrame(int width, int height, ByteBuffer buffer, int rotation) {
        this.buffer = buffer;
        this.bitmap = null;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = ImageFormat.NV21;
    }

    public VisionFrame(Bitmap bitmap) {
        this.buffer = null;
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = 0;
        this.format = -1;
    }

    public static VisionFrame fromImage(Image image, int rotation) {
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer source = luma.getBuffer();
        if (image.getFormat() == ImageFormat.JPEG) {
            byte[] jpeg = new byte[source.remaining()];
            source.get(jpeg);
            return new VisionFrame(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = source.get(y * luma.getRowStride() + x * luma.getPixelStride());
            }
        }
        return new VisionFrame(width, height, ByteBuffer.wrap(nv21), rotation);
    }

    public static void logCreation(int format, int source, long startTime, int height, int width, int size, int rotation) {
        Log.v("InputImage", "format " + format + " from " + source + ", " + width + "x" + height + ", " + size
                + " bytes, rotation " + rotation + ", in " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }

    public static void recordInput(int format, int source, long startTime, int height, int width, int size, int rotation) {
        logCreation(format, source, startTime, height, width, size, rotation);
    }

    public static void logMetrics(int format, int source, long startTime, int height, int width, int size, int rotation) {
        logCreation(format, source, startTime, height, width, size, rotation);
    }
}
