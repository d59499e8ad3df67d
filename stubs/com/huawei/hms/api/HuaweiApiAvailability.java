/*
 * Stands in for Huawei Mobile Services' availability check. Which mobile services the device has
 * comes from the system property ekyc.mobileServices: gms (the default), hms, both or none.
 */
package com.huawei.hms.api;

import android.content.Context;

public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        String services = System.getProperty("ekyc.mobileServices", "gms");
        return services.equals("hms") || services.equals("both") ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
