/*
 * Stands in for HMS location's ActivityRecognitionResult: the probable activities, most likely
 * first.
 */
package com.huawei.hms.location.entity.activity;

import java.util.List;

public class ActivityRecognitionResult {
    private final List probableActivities;

    public ActivityRecognitionResult(List probableActivities) {
        this.probableActivities = probableActivities;
    }

    public List getProbableActivities() {
        return probableActivities;
    }
}
