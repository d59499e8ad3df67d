/*
 * Stands in for HMS's availability adapter for a minimum HMS Core version: it answers as
 * HuaweiApiAvailability does (the ekyc.mobileServices setting), 0 when HMS is there.
 */
package com.huawei.hms.adapter;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiAvailability;

public final class AvailableAdapter {
    public final int minVersion;

    public AvailableAdapter(int minVersion) {
        this.minVersion = minVersion;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
    }
}
