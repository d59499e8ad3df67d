/*
 * Stands in for Play Services' Task: the outcome of an operation, a result or an exception. The
 * stand-ins that make tasks (detectors, recognizers) finish their work before they return, so a
 * task is complete when it is made; a completion listener runs on its executor when it is added.
 */
package tasks;

import java.util.concurrent.Executor;

public final class Task {
    private final Object result;
    private final Exception exception;

    private Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static Task forResult(Object result) {
        return new Task(result, null);
    }

    public static Task forException(Exception exception) {
        return new Task(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result; a failed task throws its exception wrapped, as Play Services does. */
    public Object getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task addOnCompleteListener(Executor executor, CompleteListener listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}
