/*
 * Stands in for HMS location-lite's parcelled file download parameters, which ParcelCreator builds
 * from a parcel; it keeps no fields.
 */
package com.huawei.location.lite.common.util.filedownload;

import android.os.Parcel;

public class DownloadFileParam {
    public DownloadFileParam(Parcel parcel) {
    }
}
