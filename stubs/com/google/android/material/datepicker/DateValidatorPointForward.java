/*
 * Stands in for Material's date validator that allows dates from a point on, which parcels itself
 * through ParcelCreator branch 3.
 */
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class DateValidatorPointForward implements Parcelable {
    public static final Parcelable.Creator<DateValidatorPointForward> CREATOR = new ParcelCreator(3);
    public final long point;

    public DateValidatorPointForward(long point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(point);
    }
}
