/*
 * Stands in for CameraX's Camera2CameraImpl as its session callback sees it: the coordinator's
 * operating mode (stateHolder, 2 = concurrent), the internal state (10 opened, 11 configured), the
 * attached use cases' session entries and the current capture session.
 */
package cameraimpl;

import android.util.Log;

import camcore.SessionEntry;

import camstate.StateError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CameraImpl {
    public static final class StateHolder {
        public int mode;

        public int current() {
            return mode;
        }
    }

    public static final class AttachState {
        public final List<SessionEntry> entries = new ArrayList<>();

        public Collection<SessionEntry> activeEntries() {
            return entries;
        }
    }

    public final StateHolder stateHolder = new StateHolder();
    public final AttachState attachState = new AttachState();
    public int internalState;
    public StateError error;
    public SessionHandle captureSession = new SessionHandle();

    public void setState(int state) {
        internalState = state;
    }

    public void setStateWithError(int state, StateError error, boolean notify) {
        internalState = state;
        this.error = error;
    }

    public void debugLog(Throwable cause, String message) {
        Log.d("Camera2CameraImpl", message, cause);
    }

    /** Drops the failed session for a new one. */
    public void resetCaptureSession() {
        captureSession = new SessionHandle();
    }
}
