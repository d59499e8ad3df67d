/*
 * Stands in for ML Kit's Face: one face that the detector stand-in (tracking.FaceTracker) found,
 * its box in the frame's pixels, head angles 0 and one probability for the smile and both eyes.
 */
package facedetect;

import android.graphics.Rect;

public final class TrackedFace {
    public final Rect boundingBox;
    public final float eulerX = 0f;
    public final float eulerY = 0f;
    public final float eulerZ = 0f;
    public final float smilingProbability;
    public final float leftEyeOpenProbability;
    public final float rightEyeOpenProbability;

    public TrackedFace(Rect boundingBox, float probability) {
        this.boundingBox = boundingBox;
        this.smilingProbability = probability;
        this.leftEyeOpenProbability = probability;
        this.rightEyeOpenProbability = probability;
    }
}
