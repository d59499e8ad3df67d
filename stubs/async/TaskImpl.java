/*
 * Stands in for Play Services' task implementation: completed once, with a result, a failure or
 * by cancellation. getResult throws a ContinuationException carrying the failure.
 */
package async;

public final class TaskImpl implements TaskResult {
    public boolean complete;
    public boolean cancelled;
    private Object result;
    private Exception exception;

    public synchronized void setResult(Object result) {
        this.result = result;
        complete = true;
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        complete = true;
    }

    public synchronized void setCanceled() {
        cancelled = true;
        complete = true;
    }

    @Override
    public synchronized Object getResult() {
        if (exception != null) throw new ContinuationException(exception);
        return result;
    }
}
