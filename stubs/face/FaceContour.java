/*
 * Stands in for Play Services vision's face contour parcel, as ParcelCreator branch 12 builds it.
 */
package face;

import android.graphics.PointF;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class FaceContour {
    public static final Parcelable.Creator<FaceContour> CREATOR = new ParcelCreator(12);
    public final PointF[] points;
    public final int type;

    public FaceContour(PointF[] points, int type) {
        this.points = points;
        this.type = type;
    }
}
