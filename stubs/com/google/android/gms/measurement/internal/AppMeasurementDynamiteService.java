/*
 * Stands in for Firebase's AppMeasurementDynamiteService: measurement holds the measurement core,
 * whose event recorder takes the event interceptor.
 */
package com.google.android.gms.measurement.internal;

import analytics.EventRecorder;

public class AppMeasurementDynamiteService {
    public static final class Measurement {
        public EventRecorder eventRecorder;
    }

    public Measurement measurement;
}
