/*
 * Stands in for two small library helpers under one name: datatransport's TransportContext.Builder
 * (backend name, extras, priority) and CameraX's holder of a value (value).
 */
package shared;

import priority.Priority;

import transport.TransportContext;

public final class SharedBuilder {
    public String backendName;
    public byte[] extras;
    public Priority priority;
    public Object value;

    public SharedBuilder setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public TransportContext build() {
        return new TransportContext(backendName, extras, priority);
    }
}
