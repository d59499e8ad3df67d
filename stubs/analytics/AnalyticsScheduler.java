/*
 * Stands in for Firebase Analytics' worker-thread scheduler: the check that a call runs on its
 * worker thread, once one is set.
 */
package analytics;

public final class AnalyticsScheduler {
    public Thread worker;

    public void checkOnWorkerThread() {
        if (worker != null && Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
