/*
 * Stands in for Firebase Analytics' task that sends the app description to the measurement
 * service. The stand-in sends nothing.
 */
package analytics;

public final class AppInfoTask implements Runnable {
    public AppInfoTask(MeasurementServiceClient client, AppInfo appInfo, int kind) {
    }

    @Override
    public void run() {
    }
}
