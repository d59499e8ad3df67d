/*
 * Stands in for the receiver of a one-shot event subscription.
 */
package handlers;

import events.Event;

public interface EventSink {
    void accept(Event event);
}
