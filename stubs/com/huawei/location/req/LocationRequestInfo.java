/*
 * Stands in for HMS location's parcelled location request, which ParcelCreator builds from a
 * parcel; it keeps no fields.
 */
package com.huawei.location.req;

import android.os.Parcel;

public class LocationRequestInfo {
    public LocationRequestInfo(Parcel parcel) {
    }
}
