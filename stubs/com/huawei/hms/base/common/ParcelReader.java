/*
 * Stands in for the HMS reader of tagged parcel fields: it reads the object header, notes where
 * each field id sits, and then reads fields by id in any order, giving a default for an absent
 * field and null for an empty one.
 */
package com.huawei.hms.base.common;

import android.os.Parcel;

import fields.FieldReader;

import java.util.HashMap;

public final class ParcelReader {
    private final Parcel parcel;
    private final int end;
    private final HashMap<Integer, Integer> positions = new HashMap<>();

    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        end = FieldReader.readHeaderEnd(parcel);
        while (parcel.dataPosition() < end) {
            int position = parcel.dataPosition();
            int header = parcel.readInt();
            positions.put(header & 0xFFFF, position);
            FieldReader.skipField(parcel, header);
        }
        FieldReader.checkEnd(parcel, end);
    }

    public Float readFloatObject(int id, Float defaultValue) {
        Integer position = positions.get(id);
        if (position == null) {
            return defaultValue;
        }
        parcel.setDataPosition(position);
        return FieldReader.readSize(parcel, parcel.readInt()) == 0 ? null : parcel.readFloat();
    }

    public void finish() {
        parcel.setDataPosition(end);
    }
}
