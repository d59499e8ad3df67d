/*
 * Stands in for CameraX's SequentialExecutor: runs jobs one after another on a delegate executor
 * (Guava's sequential executor does the work).
 */
package executor;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    private final Executor sequential;

    public SerialExecutor(Executor delegate) {
        sequential = MoreExecutors.newSequentialExecutor(delegate);
    }

    @Override
    public void execute(Runnable command) {
        sequential.execute(command);
    }
}
