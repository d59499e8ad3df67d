/*
 * Stands in for ML Kit's MlKitException: a failure with an error code.
 */
package errors;

public final class ProcessingException extends Exception {
    public final int code;

    public ProcessingException(int code, Throwable cause, String message) {
        super(message, cause);
        this.code = code;
    }
}
