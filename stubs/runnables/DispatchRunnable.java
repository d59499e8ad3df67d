/*
 * Stands in for the runnable a bound client's owner posts after a detach (kind 13, with the
 * callback and the event). Nothing else listens for the detach here, so running it ends there.
 */
package runnables;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
