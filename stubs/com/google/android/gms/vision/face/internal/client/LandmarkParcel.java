/*
 * Stands in for Play Services vision's face landmark parcel, as ParcelCreator branch 15 builds it.
 */
package com.google.android.gms.vision.face.internal.client;

import android.os.Parcelable;

import parcel.ParcelCreator;

public final class LandmarkParcel {
    public static final Parcelable.Creator<LandmarkParcel> CREATOR = new ParcelCreator(15);
    public final int id;
    public final float x;
    public final float y;
    public final int type;

    public LandmarkParcel(int id, float x, float y, int type) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
