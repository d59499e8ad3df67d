/*
 * Stands in for Play Services' continueWith completion: the continuation and the task its value
 * completes.
 */
package async;

import tasks.TaskResult;

public final class ContinuationTask {
    public TaskImpl resultTask = new TaskImpl();
    public Continuation continuation;

    public interface Continuation {
        Object then(TaskResult task) throws Exception;
    }
}
