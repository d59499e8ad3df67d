/*
 * Turns a camera frame into a picture for the liveness recording: an NV21 frame becomes a bitmap
 * of the frame's size, not rotated (the rotation travels beside it).
 */
package imaging;

import android.graphics.Bitmap;

import frames.FrameData;

import imageinput.ImageWrapper;

import imagemeta.ImageInfo;

import java.nio.ByteBuffer;

public final class ImageConverter {
    private ImageConverter() {
    }

    /** Null for a frame that holds no NV21 bytes. */
    public static Bitmap convert(FrameData frameData) {
        frameData.checkValid();
        if (frameData.dataClass != byte[].class) {
            return null;
        }
        ImageInfo info = new ImageInfo(frameData.size.width, frameData.size.height, 0);
        return new ImageWrapper(ByteBuffer.wrap((byte[]) frameData.data), info).toBitmap();
    }
}
