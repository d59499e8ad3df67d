/*
 * Stands in for a state source's current state: a snapshot holding the value.
 */
package state;

public final class StateHolder {
    public Snapshot snapshot;

    public static final class Snapshot {
        public Object value;
    }
}
