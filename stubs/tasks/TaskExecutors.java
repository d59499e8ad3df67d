/*
 * Stands in for Play Services' TaskExecutors: the executor that runs a listener at once, on the
 * thread that hands it over.
 */
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor DIRECT_EXECUTOR = Runnable::run;

    private TaskExecutors() {
    }
}
