/*
 * Stands in for HMS location's DetectedActivity: the type of a recognized activity.
 */
package com.huawei.hms.location.entity.activity;

public class DetectedActivity {
    private final int type;

    public DetectedActivity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
