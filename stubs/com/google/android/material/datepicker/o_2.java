/*
 * Stands in for Material's date picker month (year and month of the year), which parcels itself
 * through ParcelCreator branch 4.
 */
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class o_2 implements Parcelable {
    public static final Parcelable.Creator<o_2> CREATOR = new ParcelCreator(4);
    public final int year;
    public final int month;

    private o_2(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public static o_2 a(int year, int month) {
        return new o_2(year, month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(year);
        parcel.writeInt(month);
    }
}
