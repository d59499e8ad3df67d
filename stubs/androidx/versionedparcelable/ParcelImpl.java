/*
 * Stands in for androidx's parcel wrapper of a VersionedParcelable, which ParcelCreator builds from
 * a parcel; it keeps no fields.
 */
package androidx.versionedparcelable;

import android.os.Parcel;

public class ParcelImpl {
    public ParcelImpl(Parcel parcel) {
    }
}
