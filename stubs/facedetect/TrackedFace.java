/*
 * Stands in for ML Kit's Face: one face that the detector stand-in (tracking.FaceTracker) found,
 * its box in the frame's pixels, its head angles and the probabilities of the smile and both eyes
 * (by name, as remote.RemoteFaceDetector.faceValues gives them).
 */
package facedetect;

import android.graphics.Rect;

import java.util.Map;

public final class TrackedFace {
    public final Rect boundingBox;
    public final float eulerX;
    public final float eulerY;
    public final float eulerZ;
    public final float smilingProbability;
    public final float leftEyeOpenProbability;
    public final float rightEyeOpenProbability;

    public TrackedFace(Rect boundingBox, Map<String, Float> values) {
        this.boundingBox = boundingBox;
        this.eulerX = values.get("eulerX");
        this.eulerY = values.get("eulerY");
        this.eulerZ = values.get("eulerZ");
        this.smilingProbability = values.get("smiling");
        this.leftEyeOpenProbability = values.get("leftEyeOpen");
        this.rightEyeOpenProbability = values.get("rightEyeOpen");
    }
}
