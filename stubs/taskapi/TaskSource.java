/*
 * Stands in for Huawei's TaskCompletionSource: completes its task.
 */
package taskapi;

public final class TaskSource {
    public final AsyncResult task = new AsyncResult();

    public void setResult(Object result) {
        task.result = result;
        task.complete = true;
    }

    public void setException(Exception exception) {
        task.exception = exception;
        task.complete = true;
    }
}
