/*
 * Stands in for HMS location-lite's parcelled HTTP response info, which ParcelCreator builds from a
 * parcel; it keeps no fields.
 */
package com.huawei.location.lite.common.http.response;

import android.os.Parcel;

public class ResponseInfo {
    public ResponseInfo(Parcel parcel) {
    }
}
