/*
 * Stands in for the helpers of CameraX's CaptureSession.State: a state is held as its ordinal plus
 * one.
 */
package camera;

public final class CaptureSessionStates {
    private static final String[] NAMES = {
        "UNINITIALIZED", "INITIALIZED", "GET_SURFACE", "OPENING", "OPENED", "CLOSED", "RELEASING", "RELEASED"
    };

    private CaptureSessionStates() {
    }

    public static int toIndex(int state) {
        return state - 1;
    }

    public static String toName(int state) {
        return NAMES[state - 1];
    }
}
