/*
 * Stands in for Firebase Analytics' component base: the scope it belongs to, and its checks that
 * it runs on the scope's worker thread and has been initialized.
 */
package scope;

import analytics.AnalyticsScope;

public class ScopedComponent {
    public AnalyticsScope scope;

    public void checkOnWorkerThread() {
        scope.scheduler.checkOnWorkerThread();
    }

    public void checkInitialized() {
        if (scope == null) throw new IllegalStateException("Not initialized");
    }
}
