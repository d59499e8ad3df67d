/*
 * Stands in for Play Services' task implementation: completed once, with a result, a failure or
 * by cancellation; its lock is the task itself. getResult throws a ContinuationException carrying
 * the failure.
 */
package async;

import tasks.TaskResult;

public final class TaskImpl implements TaskResult {
    public boolean complete;
    public boolean cancelled;
    private Object result;
    public Exception exception;
    public final Object lock = this;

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
    public synchronized boolean isSuccessful() {
        return complete && !cancelled && exception == null;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized Object getResult() {
        if (exception != null) throw new ContinuationException(exception);
        return result;
    }
}
