/*
 * Stands in for Play Services' TaskCompletionSource: completes its task.
 */
package async;

public final class TaskCompletion {
    public final TaskImpl task = new TaskImpl();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
