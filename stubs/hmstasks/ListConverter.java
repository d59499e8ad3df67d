/*
 * Stands in for Huawei's Tasks.await: a task's result, or its failure wrapped in an
 * ExecutionException. The analyzer stand-ins complete their task before they return it, so
 * nothing waits.
 */
package hmstasks;

import java.util.concurrent.ExecutionException;

import taskapi.AsyncResult;

public final class ListConverter {
    private ListConverter() {
    }

    public static Object await(AsyncResult task) throws ExecutionException, InterruptedException {
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }
}
