/*
 * Stands in for ML Kit's log event: the built event.
 */
package config;

import model.EventBuilder;

public final class TimeoutConfig {
    public final EventBuilder event;

    public TimeoutConfig(EventBuilder event, int kind, byte flags) {
        this.event = event;
    }
}
