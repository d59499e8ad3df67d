/*
 * Stands in for HMS location-lite's report sender (c() gives the one sender): e and f send a report
 * to its two channels, here the Android log.
 */
package com.huawei.location.lite.common.report;

import android.util.Log;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 c() {
        return INSTANCE;
    }

    public void e(ReportBuilder report) {
        Log.i("LocationReport", "event " + report.fields);
    }

    public void f(ReportBuilder report) {
        Log.i("LocationReport", "maintenance " + report.fields);
    }
}
