/*
 * Stands in for Play Services clearcut's logger context, which ParcelCreator reads through its
 * CREATOR; it keeps no fields, so the CREATOR reads nothing.
 */
package com.google.android.gms.internal.clearcut;

import android.os.Parcel;
import android.os.Parcelable;

public final class B0_2 {
    public static final Parcelable.Creator<B0_2> CREATOR = new Parcelable.Creator<B0_2>() {
        @Override
        public B0_2 createFromParcel(Parcel parcel) {
            return new B0_2();
        }

        @Override
        public B0_2[] newArray(int size) {
            return new B0_2[size];
        }
    };
}
