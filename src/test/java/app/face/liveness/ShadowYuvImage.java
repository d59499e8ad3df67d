/*
 * Robolectric shadow of YuvImage's JPEG compression, which Robolectric leaves to a native method
 * that writes nothing and returns false. FrameAnalyzer2's hologram path turns each NV21 frame into
 * a JPEG this way; here the NV21 pixels are decoded (BT.601, as the stand-in camera made them) and
 * the rectangle is compressed through Bitmap. Only NV21, the format the code uses. Registered in
 * robolectric.properties.
 */
package app.face.liveness;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import imageinput.ImageWrapper;

import imagemeta.ImageInfo;

import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage realImage;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        Bitmap frame = new ImageWrapper(ByteBuffer.wrap(realImage.getYuvData()),
                new ImageInfo(realImage.getWidth(), realImage.getHeight(), 0)).toBitmap();
        return Bitmap.createBitmap(frame, rectangle.left, rectangle.top, rectangle.width(), rectangle.height())
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
}
