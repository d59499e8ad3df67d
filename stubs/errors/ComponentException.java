/*
 * Stands in for Huawei UCS's exception: a message and an error with a numeric code.
 */
package errors;

public final class ComponentException extends Exception {
    public final ErrorCode error;

    public ComponentException(long code, String message) {
        super(message);
        error = new ErrorCode(code);
    }

    public static final class ErrorCode {
        public final long code;

        ErrorCode(long code) {
            this.code = code;
        }
    }
}
