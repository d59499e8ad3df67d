/*
 * Stands in for Firebase Analytics' queue of pending work: processPending runs what is queued, in
 * order, and empties the queue.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import scope.ScopedComponent;

public final class UploadQueue extends ScopedComponent {
    public List pendingTasks;

    public void ensureInitialized() {
        checkInitialized();
    }

    public AnalyticsScheduler getScheduler() {
        return scope.scheduler;
    }

    public void processPending() {
        if (pendingTasks == null) return;
        List tasks = new ArrayList(pendingTasks);
        pendingTasks.clear();
        for (Object task : tasks) {
            ((Runnable) task).run();
        }
    }
}
