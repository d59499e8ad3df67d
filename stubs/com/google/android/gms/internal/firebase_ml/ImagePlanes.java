/*
 * Stands in for Firebase ML Vision's outlined plane copy: one plane of a YUV_420_888 image into an
 * NV21 array.
 */
package com.google.android.gms.internal.firebase_ml;

import android.media.Image;

import java.nio.ByteBuffer;

public final class ImagePlanes {
    private ImagePlanes() {
    }

    /**
     * Copies the plane into out from offset on, one value every outPixelStride bytes, honouring
     * the plane's row and pixel strides. A chroma plane has fewer rows than the image, and its
     * width shrinks in the same proportion.
     */
    public static void copyToNv21(Image.Plane plane, int width, int height, byte[] out, int offset, int outPixelStride) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int rows = (buffer.limit() + rowStride - 1) / rowStride;
        if (rows == 0) {
            return;
        }
        int columns = width * rows / height;
        int at = offset;
        for (int row = 0; row < rows; row++) {
            int start = row * rowStride;
            for (int column = 0; column < columns; column++) {
                out[at] = buffer.get(start + column * pixelStride);
                at += outPixelStride;
            }
        }
    }
}
