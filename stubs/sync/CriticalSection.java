/*
 * Stands in for datatransport's synchronization guard's critical section.
 */
package sync;

public interface CriticalSection {
    Object execute();
}
