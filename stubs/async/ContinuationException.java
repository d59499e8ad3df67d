/*
 * Stands in for Play Services' RuntimeExecutionException: a task's failure, as the cause.
 */
package async;

public final class ContinuationException extends RuntimeException {
    public ContinuationException(Throwable cause) {
        super(cause);
    }
}
