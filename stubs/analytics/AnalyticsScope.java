/*
 * Stands in for Firebase Analytics' (measurement) scope: the components the measurement code
 * reaches through it, and the checks that a component exists before it is used. Nothing here
 * sends anything.
 */
package analytics;

import android.content.Context;

public class AnalyticsScope {
    public Context context;
    public AnalyticsScheduler scheduler;
    public AnalyticsLogger logger;
    public SessionTracker sessionTracker;
    public AnalyticsPreferences preferences;
    public AnalyticsUtils utils;
    public MeasurementServiceClient serviceClient;

    public static void requireInitialized(Object component) {
        require(component);
    }

    public static void requireActive(Object component) {
        require(component);
    }

    public static void requireStarted(Object component) {
        require(component);
    }

    public MeasurementServiceClient getServiceClient() {
        require(serviceClient);
        return serviceClient;
    }

    private static void require(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
