/*
 * Stands in for HMS location-lite's report sender (getInstance() gives the one sender): sendEvent
 * and sendMaintenance send a report to its two channels, here the Android log.
 */
package com.huawei.location.lite.common.report;

import android.util.Log;

public final class ReportSender {
    private static final ReportSender INSTANCE = new ReportSender();

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    public void sendEvent(ReportBuilder report) {
        Log.i("LocationReport", "event " + report.fields);
    }

    public void sendMaintenance(ReportBuilder report) {
        Log.i("LocationReport", "maintenance " + report.fields);
    }
}
