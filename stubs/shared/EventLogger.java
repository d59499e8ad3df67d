/*
 * Stands in for ML Kit's event logger of one library (named shared.EventLogger in the code);
 * EventLoggers.forLibrary makes it.
 */
package shared;

public final class EventLogger {
    public final String library;

    EventLogger(String library) {
        this.library = library;
    }
}
