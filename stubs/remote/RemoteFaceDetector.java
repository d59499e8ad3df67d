/*
 * Stands in for HMS ML's remote 2-D face detector, the face module's detect call. A face is the
 * bounding box of the frame's pixels that differ from its border colour (the top-left pixel's) by
 * more than TOLERANCE in a channel, so that JPEG noise counts as border; without such pixels there
 * is no face. NV21 frames are compared by luma, bitmaps by RGB. The face's expression and head
 * angles come from a side file beside the image file that the stand-in camera showed last
 * (engine.CameraEngine.lastImage(), the frame being analysed): for face.png the file face.png.face,
 * one "name value" a line, the names smiling, leftEyeOpen, rightEyeOpen (probabilities) and eulerX,
 * eulerY, eulerZ (degrees). A name not given, or no side file, keeps PROBABILITY for a probability
 * and 0 for an angle; a line that can't be read fails the detection.
 */
package remote;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.os.Bundle;

import engine.CameraEngine;

import face.FaceDetectorOptions;

import faceparcel.FaceParcel;
import faceparcel.FrameParcel;
import faceparcel.OptionsParcel;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        if (frame.format == ImageFormat.NV21 && frame.bytes != null) {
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
            faces.add(new FaceParcel(box, PROBABILITY, faceValues()));
        }
        return faces;
    }

    /** The face's values by name (smiling, leftEyeOpen, rightEyeOpen, eulerX, eulerY, eulerZ). */
    public static Map<String, Float> faceValues() {
        Map<String, Float> values = new HashMap<>();
        for (String name : new String[] {"smiling", "leftEyeOpen", "rightEyeOpen"}) {
            values.put(name, PROBABILITY);
        }
        for (String name : new String[] {"eulerX", "eulerY", "eulerZ"}) {
            values.put(name, 0f);
        }
        File shown = CameraEngine.lastImage();
        File sideFile = shown == null ? null : new File(shown.getPath() + ".face");
        if (sideFile == null || !sideFile.isFile()) {
            return values;
        }
        try {
            for (String line : Files.readAllLines(sideFile.toPath())) {
                String[] words = line.trim().split("\\s+");
                if (words.length == 2 && values.containsKey(words[0])) {
                    values.put(words[0], Float.parseFloat(words[1]));
                } else if (!line.isBlank()) {
                    throw new IllegalArgumentException("Expected \"name value\" in " + sideFile + ": " + line);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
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
