/*
 * Stands in for a flag that a request is pending; clear() drops it.
 */
package state;

public final class PendingFlag {
    public boolean pending;

    public void clear() {
        pending = false;
    }
}
