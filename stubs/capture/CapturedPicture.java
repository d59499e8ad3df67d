/*
 * Stands in for CameraView's PictureResult: a picture the stand-in camera took, holding the image
 * file's bytes as they are (PNG or JPEG), its size and a rotation of 0. toBitmap decodes them on a
 * worker thread and hands the bitmap, null if they don't decode, to the callback on the main
 * thread.
 */
package capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import sizes.Dimensions;

public class CapturedPicture {
    /**
     * Takes the decoded picture; app code implements it (CameraView's BitmapCallback).
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public final byte[] data;
    public final Dimensions size;
    public final int rotation;

    public CapturedPicture(byte[] data, Dimensions size, int rotation) {
        this.data = data;
        this.size = size;
        this.rotation = rotation;
    }

    public void toBitmap(BitmapCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            main.post(() -> callback.onBitmapReady(bitmap));
        }, "picture-decoder").start();
    }
}
