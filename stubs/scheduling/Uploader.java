/*
 * Stands in for datatransport's Uploader: its event store and its client-metrics store.
 */
package scheduling;

import persistence.EventStore;

public final class Uploader {
    public EventStore eventStore;
    public EventStore metricsStore;
}
