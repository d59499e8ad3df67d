/*
 * Stands in for the enum helpers that R8 wrote for CameraX's CaptureSession.State: a state is held
 * as its ordinal plus one.
 */
package camera;

public final class BitFlags {
    private static final String[] NAMES = {
        "UNINITIALIZED", "INITIALIZED", "GET_SURFACE", "OPENING", "OPENED", "CLOSED", "RELEASING", "RELEASED"
    };

    private BitFlags() {
    }

    public static int toIndex(int state) {
        return state - 1;
    }

    public static String toName(int state) {
        return NAMES[state - 1];
    }
}
