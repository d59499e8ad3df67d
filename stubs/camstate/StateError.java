/*
 * Stands in for CameraX's CameraState.StateError: an error code and its cause.
 */
package camstate;

public final class StateError {
    public final int code;
    public final Throwable cause;

    public StateError(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }
}
