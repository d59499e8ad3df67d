/*
 * Stands in for Firebase measurement's service: its preferences, config and worker; times come
 * from System.currentTimeMillis, so the clock is a plain object.
 */
package app.measurement;

public class MeasurementService {
    public final Object clock = new Object();
    public Preferences preferences;
    public ConfigFlags config = new ConfigFlags();
    public WorkerScheduler scheduler;
    public boolean suspended;

    public boolean isSuspended() {
        return suspended;
    }

    public static void requireInitialized(Preferences preferences) {
        if (preferences == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireStarted(WorkerScheduler scheduler) {
        if (scheduler == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
