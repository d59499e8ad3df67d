/*
 * Stands in for Firebase Analytics' task that sends the consent to the measurement service. The
 * stand-in sends nothing.
 */
package analytics;

public final class ConsentUpdateTask implements Runnable {
    public ConsentUpdateTask(MeasurementServiceClient client, int kind) {
    }

    @Override
    public void run() {
    }
}
