/*
 * Stands in for the HMS auth scope, which ParcelCreator builds from a parcel; it keeps no fields.
 */
package com.huawei.hms.support.api.entity.auth;

import android.os.Parcel;

public class Scope {
    public Scope(Parcel parcel) {
    }
}
