/*
 * Holds attribute scores for one face: probabilities for each eye being open, sex, sunglasses, hat
 * and moustache, plus an integer age. toString reports them by name and adjusts two of them for
 * display.
 */
package face;

import util.ToStringHelpers;

import com.google.android.gms.internal.vision.ToStringHelper;

import java.util.Map;

public final class FaceFeatures {
    public float leftEyeOpenProbability;
    public float rightEyeOpenProbability;
    public float sexProbability;
    public float sunGlassProbability;
    public float hatProbability;
    public int age;
    public float moustacheProbability;

    @Override
    public final String toString() {
        ToStringHelper helper = ToStringHelpers.of(this);
        Map values = helper.values;
        values.put("leftEyeOpenProbability", this.leftEyeOpenProbability);
        values.put("rightEyeOpenProbability", this.rightEyeOpenProbability);
        // Negative values are reported as -1
        values.put("sunGlassProbability", this.sunGlassProbability < 0.0F ? -1.0F : this.sunGlassProbability);
        values.put("sexProbability", this.sexProbability);
        values.put("hatProbability", this.hatProbability);
        // A negative moustache value is reported as -1. Otherwise it is printed as 1 minus the
        // stored value, so 0.3 prints as 0.7, and the field itself is left unchanged.
        values.put("moustacheProbability", this.moustacheProbability < 0.0F ? -1.0F : 1.0F - this.moustacheProbability);
        values.put("age", this.age);
        return helper.toString();
    }
}
