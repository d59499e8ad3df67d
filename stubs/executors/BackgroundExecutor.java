/*
 * Stands in for ML Kit's background executor: each task on a new thread.
 */
package executors;

import java.util.concurrent.Executor;

public enum BackgroundExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable task) {
        new Thread(task, "ml-background").start();
    }
}
