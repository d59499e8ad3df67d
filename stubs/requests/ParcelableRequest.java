/*
 * Stands in for a Play Services request that writes itself into a parcel.
 */
package requests;

import android.os.Parcel;

public interface ParcelableRequest {
    void writeToParcel(Parcel parcel, int flags);
}
