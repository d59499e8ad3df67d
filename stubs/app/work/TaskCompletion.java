/*
 * Stands in for Play Services' TaskCompletionSource: it settles its task.
 */
package app.work;

public final class TaskCompletion {
    public final TaskImpl task = new TaskImpl();

    public void setResult(Object result) {
        task.result = result;
        task.complete();
    }

    public void setException(Exception exception) {
        task.exception = exception;
        task.complete();
    }
}
