/*
 * Stands in for Firebase ML Vision's image (named imageinput.ImageWrapper in the code): an NV21
 * buffer with its metadata, encoded bytes (JPEG or PNG) or a bitmap, which toBitmap turns upright.
 * The NV21 pixels are decoded here (BT.601) rather than through a JPEG, which Robolectric's
 * YuvImage does not write.
 */
package imageinput;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import imagemeta.ImageInfo;

import java.nio.ByteBuffer;

public final class ImageWrapper {
    private ByteBuffer buffer;
    private ImageInfo info;
    private byte[] encoded;
    private Bitmap bitmap;

    public ImageWrapper(ByteBuffer buffer, ImageInfo info) {
        this.buffer = buffer;
        this.info = info;
    }

    public ImageWrapper(byte[] encoded) {
        this.encoded = encoded;
    }

    public ImageWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The bitmap turned clockwise by the given quarter turns; 0 gives the bitmap itself. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int quarterTurns) {
        if (quarterTurns == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90 * quarterTurns);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap toBitmap() {
        if (bitmap == null && encoded != null) {
            bitmap = BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
        } else if (bitmap == null) {
            int width = info.width;
            int height = info.height;
            byte[] nv21 = new byte[buffer.remaining()];
            buffer.duplicate().get(nv21);
            int stride = 2 * ((width + 1) / 2);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int at = width * height + (y / 2) * stride + (x / 2) * 2;
                    int c = 298 * ((nv21[y * width + x] & 0xff) - 16);
                    int v = (nv21[at] & 0xff) - 128;
                    int u = (nv21[at + 1] & 0xff) - 128;
                    pixels[y * width + x] = 0xff000000 | clamp(c + 409 * v) << 16
                            | clamp(c - 100 * u - 208 * v) << 8 | clamp(c + 516 * u);
                }
            }
            bitmap = rotateBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), info.rotation);
        }
        return bitmap;
    }

    private static int clamp(int scaled) {
        return Math.max(0, Math.min(255, (scaled + 128) >> 8));
    }
}
