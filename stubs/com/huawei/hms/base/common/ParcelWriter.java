/*
 * Stands in for the HMS writer of tagged parcel fields, in the layout fields.FieldReader reads: an
 * object header whose size is filled in when the object ends, and a header before each field.
 */
package com.huawei.hms.base.common;

import android.os.Parcel;

import fields.FieldReader;

public final class ParcelWriter {
    private final Parcel parcel;

    public ParcelWriter(Parcel parcel) {
        this.parcel = parcel;
    }

    /** Gives the position where the object's fields start. */
    public int beginObjectHeader() {
        parcel.writeInt(0xFFFF0000 | FieldReader.OBJECT_HEADER);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** A null value is written as an empty field when writeNull is set, and left out otherwise. */
    public void writeFloatObject(int id, Float value, boolean writeNull) {
        if (value != null) {
            parcel.writeInt(4 << 16 | id);
            parcel.writeFloat(value);
        } else if (writeNull) {
            parcel.writeInt(id);
        }
    }

    public void finishObjectHeader(int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
