/*
 * Stands in for the HMS auth permission, which ParcelCreator builds from a parcel; it keeps no
 * fields.
 */
package com.huawei.hms.support.api.entity.auth;

import android.os.Parcel;

public class PermissionInfo {
    public PermissionInfo(Parcel parcel) {
    }
}
