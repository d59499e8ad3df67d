/*
 * Stands in for datatransport's EventInternal.Builder: an event's payload and metadata being set.
 */
package session;

import java.util.Map;

import transport.EventRecord;

public final class EventBuilder {
    private final byte[] payload;
    private final Map<String, String> metadata;

    public EventBuilder(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public EventRecord build() {
        return new EventRecord(payload, metadata);
    }
}
