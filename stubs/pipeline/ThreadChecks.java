/*
 * Stands in for CameraX's state and thread preconditions.
 */
package pipeline;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void checkState(AtomicBoolean state, boolean expected) {
        if (state.get() != expected) {
            throw new IllegalStateException("Expected state " + expected);
        }
    }

    public static void checkThread(Thread thread) {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Not on the expected thread " + thread.getName());
        }
    }
}
