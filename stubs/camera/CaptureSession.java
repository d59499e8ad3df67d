/*
 * Stands in for CameraX's camera2 CaptureSession: its lock, its state (see CaptureSessionStates),
 * the opener that opens it, and abort, which stops the opener and releases the session.
 */
package camera;

public class CaptureSession {
    /** Opens the session until stopped. */
    public static final class Opener {
        public volatile boolean stopped;

        public void stop() {
            stopped = true;
        }
    }

    public final Object lock = new Object();
    public final Opener opener = new Opener();
    public int state = 1;

    public void abort() {
        synchronized (lock) {
            opener.stop();
            state = 8;
        }
    }
}
