/*
 * Stands in for HMS ML's face parcel that the face module answers with: the face's box in frame
 * pixels, its width, and one probability for its emotions and features.
 */
package faceparcel;

import android.graphics.Rect;

public final class FaceParcel {
    public final Rect border;
    public final float width;
    public final float probability;

    public FaceParcel(Rect border, float probability) {
        this.border = border;
        this.width = border.width();
        this.probability = probability;
    }
}
