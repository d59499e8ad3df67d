/*
 * Holds the results for one detected face: its bounding rectangle, tracking id, three Euler
 * rotation angles, emotion and feature scores, and lists of key points and face shapes. Every
 * field is public and mutable and is filled in by other code. toString reports each field by name,
 * in a fixed order that differs from the declaration order.
 */
package face;

import util.ToStringHelpers;

import android.graphics.Rect;

import com.google.android.gms.internal.vision.ToStringHelper;

import java.util.ArrayList;
import java.util.Map;

public final class Face {
    public FaceEmotions emotions;
    public FaceFeatures features;
    public Rect boundingBox;
    public ArrayList keyPoints;
    public ArrayList faceShapes;
    public float eulerX;
    public float eulerY;
    public float eulerZ;
    public int trackingId;

    @Override
    public final String toString() {
        ToStringHelper helper = ToStringHelpers.of(this);
        Map values = helper.values;
        values.put("boundingBox", this.boundingBox);
        values.put("trackingId", this.trackingId);
        values.put("emotions", this.emotions);
        values.put("features", this.features);
        values.put("eulerX", this.eulerX);
        values.put("eulerY", this.eulerY);
        values.put("eulerZ", this.eulerZ);
        values.put("keyPoints", this.keyPoints);
        values.put("faceShapes", this.faceShapes);
        return helper.toString();
    }
}
