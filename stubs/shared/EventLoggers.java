/*
 * Stands in for ML Kit's event logger registry (named shared.EventLoggers in the code).
 */
package shared;

public final class EventLoggers {
    private EventLoggers() {
    }

    public static EventLogger forLibrary(String library) {
        return new EventLogger(library);
    }
}
