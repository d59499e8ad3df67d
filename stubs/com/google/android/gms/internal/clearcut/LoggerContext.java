/*
 * Stands in for Play Services clearcut's logger context, which ParcelCreator reads through its
 * CREATOR; it keeps no fields, so the CREATOR reads nothing.
 */
package com.google.android.gms.internal.clearcut;

import android.os.Parcel;
import android.os.Parcelable;

public final class LoggerContext {
    public static final Parcelable.Creator<LoggerContext> CREATOR = new Parcelable.Creator<LoggerContext>() {
        @Override
        public LoggerContext createFromParcel(Parcel parcel) {
            return new LoggerContext();
        }

        @Override
        public LoggerContext[] newArray(int size) {
            return new LoggerContext[size];
        }
    };
}
