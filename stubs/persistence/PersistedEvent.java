/*
 * Stands in for datatransport's PersistedEvent: a stored event with its row id and context.
 */
package persistence;

import transport.EventRecord;
import transport.TransportContext;

public final class PersistedEvent {
    public final long id;
    public final TransportContext context;
    public final EventRecord event;

    public PersistedEvent(long id, TransportContext context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
