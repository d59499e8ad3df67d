/*
 * Stands in for a parcelled location, as ParcelCreator branch 23 fills it.
 */
package locationdata;

import android.location.Location;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class LocationParcel {
    public static final Parcelable.Creator<LocationParcel> CREATOR = new ParcelCreator(23);
    public Location location;
}
