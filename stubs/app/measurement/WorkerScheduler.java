/*
 * Stands in for Firebase measurement's scheduler: calls must come from its worker thread.
 */
package app.measurement;

public class WorkerScheduler {
    public Thread worker;

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
