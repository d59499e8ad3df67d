/*
 * Stands in for Play Services' Tasks.await: a task's result, or its failure wrapped in an
 * ExecutionException. The stand-in tasks are complete when they are made, so nothing waits.
 */
package results;

import java.util.concurrent.ExecutionException;

import tasks.Task;

public final class ResultConverter {
    private ResultConverter() {
    }

    public static Object await(Task task) throws ExecutionException, InterruptedException {
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
