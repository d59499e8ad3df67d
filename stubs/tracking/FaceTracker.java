/*
 * Stands in for ML Kit's face detector: finds the face in a frame by the rule of the HMS detector
 * stand-in (remote.RemoteFaceDetector.findFace; NV21 frames by luma, bitmaps by RGB) and gives a
 * completed task with the faces found, none or one, each with that stand-in's expression and head
 * angles (RemoteFaceDetector.faceValues, from the shown image's .face side file). A frame or side
 * file it cannot read gives a failed task.
 */
package tracking;

import android.graphics.Rect;

import facedetect.AnalyzerConfig;
import facedetect.TrackedFace;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import remote.RemoteFaceDetector;

import tasks.Task;

import vision.VisionFrame;

public final class FaceTracker {
    public final AnalyzerConfig config;

    public FaceTracker(AnalyzerConfig config) {
        this.config = config;
    }

    public Task detect(VisionFrame frame) {
        try {
            int width = frame.width;
            int height = frame.height;
            int[] pixels = new int[width * height];
            if (frame.bitmap != null) {
                frame.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            } else {
                ByteBuffer luma = frame.buffer.duplicate();
                luma.rewind();
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = (luma.get() & 0xff) * 0x010101;
                }
            }
            List<TrackedFace> faces = new ArrayList<>();
            Rect box = RemoteFaceDetector.findFace(pixels, width, height);
            if (box != null) {
                faces.add(new TrackedFace(box, RemoteFaceDetector.faceValues()));
            }
            return Task.forResult(faces);
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }
}
