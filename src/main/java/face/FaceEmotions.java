/*
 * Holds seven emotion probabilities for one face, as public mutable floats that other code fills
 * in. toString reports them by name.
 */
package face;

import util.ToStringHelpers;

import com.google.android.gms.internal.vision.ToStringHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FaceEmotions {
    public float neutralProbability;
    public float sadProbability;
    public float disgustProbability;
    public float fearProbability;
    public float smilingProbability;
    public float angryProbability;
    public float surpriseProbability;

    @Override
    public final String toString() {
        ToStringHelper helper = ToStringHelpers.of(this);
        // Entries go into a LinkedHashMap, which keeps insertion order: smiling first, then
        // neutral, angry, disgust, fear, sad and surprise. Each value is printed exactly as
        // stored, with no adjustment of negative values.
        Map values = helper.values;
        values.put("smilingProbability", this.smilingProbability);
        values.put("neutralProbability", this.neutralProbability);
        values.put("angryProbability", this.angryProbability);
        values.put("disgustProbability", this.disgustProbability);
        values.put("fearProbability", this.fearProbability);
        values.put("sadProbability", this.sadProbability);
        values.put("surpriseProbability", this.surpriseProbability);
        return helper.toString();
    }
}
