/*
 * Holds an immutable pair of detection settings, a feature type and a performance type, with
 * value-based equals, hashCode and toString. Only these two ints vary between instances. The other
 * settings that toString reports and hashCode mixes in are constants, such as a minimum face
 * proportion of 0.1 and a key point type of 1.
 */
package face;

import util.ToStringHelpers;

import com.google.android.gms.internal.vision.ToStringHelper;

import java.util.Arrays;
import java.util.Map;

public final class FaceDetectorOptions {
    public final int performanceType;
    public final int featureType;

    /**
     * featureType comes first here, even though the fields are declared with performanceType
     * first, so callers must pass the arguments in this order.
     */
    public FaceDetectorOptions(int featureType, int performanceType) {
        this.featureType = featureType;
        this.performanceType = performanceType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FaceDetectorOptions)) {
            return false;
        }
        FaceDetectorOptions other = (FaceDetectorOptions) obj;
        // The result depends only on featureType and performanceType. Two options built as (1, 2)
        // and (1, 2) are equal, while (1, 2) and (2, 1) are not.
        return Float.floatToIntBits(0.1f) == Float.floatToIntBits(0.1f) && 
               this.featureType == other.featureType && 
               this.performanceType == other.performanceType;
    }

    @Override
    public final int hashCode() {
        // The constants are identical for every instance, so equal options always produce equal
        // hashes, which keeps hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{Float.floatToIntBits(0.1f), 1, 2, this.featureType, Boolean.TRUE,
                Boolean.TRUE, 1, Boolean.FALSE, this.performanceType});
    }

    @Override
    public final String toString() {
        ToStringHelper stringHelper = ToStringHelpers.of(this);
        Map values = stringHelper.values;
        values.put("keyPointType", 1);
        values.put("shapeMode", 2);
        values.put("featureType", this.featureType);
        values.put("performanceType", this.performanceType);
        values.put("isPoseDisabled", Boolean.TRUE);
        values.put("isTracingAllowed", Boolean.TRUE);
        values.put("tracingMode", 1);
        values.put("minFaceProportion", 0.1f);
        values.put("isMaxSizeFaceOnly", Boolean.FALSE);
        return stringHelper.toString();
    }
}
