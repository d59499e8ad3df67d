/*
 * Stands in for Play Services' Task implementation: done, canceled, its result or exception.
 */
package app.work;

public class TaskImpl implements TaskResult {
    public boolean done;
    public boolean canceled;
    public Object result;
    public Exception exception;

    public void complete() {
        done = true;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public Object getResult() {
        return result;
    }
}
