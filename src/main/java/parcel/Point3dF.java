/*
 * Holds a 3D float point that writes itself as three raw floats in the order x, y, z, which
 * ParcelCreator branch 1 reads back in the same order. Points compare by all three coordinates.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class Point3dF implements Parcelable {
    public static final Parcelable.Creator<Point3dF> CREATOR = new ParcelCreator(1);
    public float x;
    public float y;
    public float z;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            // The classes must match exactly, so an object of any other class never equals a
            // Point3dF. Float.compare makes NaN equal NaN and keeps 0.0f and -0.0f unequal.
            if (Point3dF.class != obj.getClass()) {
                return false;
            }
            Point3dF other = (Point3dF)obj;
            if (Float.compare(other.x, this.x) != 0) {
                return false;
            }
            if (Float.compare(other.y, this.y) != 0) {
                return false;
            }
            return Float.compare(other.z, this.z) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        float x = this.x;
        // Only x and y feed the hash, which still agrees with equals because equal points share x
        // and y. Since -0.0f != 0.0f is false, both zeros hash as 0 even though Float.compare
        // tells them apart. For example, x = 1 and y = 0 hashes to floatToIntBits(1f) * 31.
        int xBits = x != 0.0f ? Float.floatToIntBits(this.x) : 0;
        float y = this.y;
        return (xBits * 31) + (y != 0.0f ? Float.floatToIntBits(this.y) : 0);
    }

    @Override
    public final String toString() {
        return "Point3dF(" + this.x + ", " + this.y + ", " + this.z + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int  flags) {
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
        parcel.writeFloat(this.z);
    }
}
