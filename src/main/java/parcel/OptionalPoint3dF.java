/*
 * Keeps a 3D point as boxed Float coordinates and writes them as tagged fields 2, 3 and 4 inside
 * one object header, which ParcelCreator branch 0 reads back by the same ids.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelWriter;

public final class OptionalPoint3dF extends AbstractSafeParcelable {
    public static final Parcelable.Creator<OptionalPoint3dF> CREATOR = new ParcelCreator(0);
    public Float x;
    public Float y;
    public Float z;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter writer = new ParcelWriter(parcel);
        // finishObjectHeader is given the start returned here, so the header spans all three
        // fields.
        int headerStart = writer.beginObjectHeader();
        writer.writeFloatObject(2, this.x, false);
        writer.writeFloatObject(3, this.y, false);
        writer.writeFloatObject(4, this.z, false);
        writer.finishObjectHeader(headerStart);
    }
}
