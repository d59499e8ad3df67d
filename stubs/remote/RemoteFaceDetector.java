/*
 * Stands in for HMS ML's remote 2-D face detector, the face module's detect call. A face is the
 * bounding box of the frame's pixels that differ from its border colour (the top-left pixel's) by
 * more than TOLERANCE in a channel, so that JPEG noise counts as border; without such pixels there
 * is no face. NV21 frames are compared by luma, bitmaps by RGB. Every probability is PROBABILITY.
 */
package remote;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import face.FaceDetectorOptions;

import faceparcel.FaceParcel;
import faceparcel.FrameParcel;
import faceparcel.OptionsParcel;

import java.util.ArrayList;
import java.util.List;

public final class RemoteFaceDetector {
    public static final int TOLERANCE = 24;
    public static final float PROBABILITY = 0.5f;

    /** The module reads the analyzer's options as they are. */
    public static Object convertSettings(FaceDetectorOptions settings) {
        return settings;
    }

    public List detect(Bundle appSettings, FrameParcel frame, OptionsParcel options) {
        int[] pixels;
        int width;
        int height;
        if (frame.format == 17 && frame.bytes != null) {
            width = frame.width;
            height = frame.height;
            pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = (frame.bytes[i] & 0xff) * 0x010101;
            }
        } else {
            Bitmap bitmap = frame.bitmap;
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        }
        List<FaceParcel> faces = new ArrayList<>();
        Rect box = findFace(pixels, width, height);
        if (box != null) {
            faces.add(new FaceParcel(box, PROBABILITY));
        }
        return faces;
    }

    /** The box of the pixels (RGB, row by row) that differ from the top-left pixel, or null. */
    public static Rect findFace(int[] pixels, int width, int height) {
        if (pixels.length == 0) {
            return null;
        }
        int border = pixels[0];
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                boolean differs = false;
                for (int shift = 0; shift <= 16; shift += 8) {
                    differs |= Math.abs((pixel >> shift & 0xff) - (border >> shift & 0xff)) > TOLERANCE;
                }
                if (differs) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return right < 0 ? null : new Rect(left, top, right + 1, bottom + 1);
    }
}
