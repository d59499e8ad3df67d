/*
 * Stands in for Play Services' serial executor: the thread running its current task. Nothing is
 * queued behind a task here, so there is no next one to run.
 */
package serial;

import java.util.concurrent.atomic.AtomicReference;

public final class SerialRunner {
    public final AtomicReference<Thread> activeThread = new AtomicReference<>();

    public void runNext() {
    }
}
