/*
 * Stands in for datatransport's EventInternal: an event's payload and metadata.
 */
package transport;

import java.util.HashMap;
import java.util.Map;

import session.EventBuilder;

public final class EventRecord {
    public final byte[] payload;
    public final Map<String, String> metadata;

    public EventRecord(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }

    public EventBuilder toBuilder() {
        return new EventBuilder(payload, new HashMap<>(metadata));
    }
}
