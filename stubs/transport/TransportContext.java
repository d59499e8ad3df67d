/*
 * Stands in for datatransport's TransportContext: the backend, extras and priority events are
 * sent with.
 */
package transport;

import priority.Priority;

import shared.SharedBuilder;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static SharedBuilder builder() {
        return new SharedBuilder();
    }
}
