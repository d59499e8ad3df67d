/*
 * Stands in for HMS ML's face parcel that the face module answers with: the face's box in frame
 * pixels, its width, one probability for its other emotions and features, and its smile, eyes and
 * head angles by name (as remote.RemoteFaceDetector.faceValues gives them).
 */
package faceparcel;

import android.graphics.Rect;

import java.util.Map;

public final class FaceParcel {
    public final Rect border;
    public final float width;
    public final float probability;
    public final Map<String, Float> values;

    public FaceParcel(Rect border, float probability, Map<String, Float> values) {
        this.border = border;
        this.width = border.width();
        this.probability = probability;
        this.values = values;
    }
}
