/*
 * Stands in for a subscription that takes one event: active until that event is delivered.
 */
package events;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EventSubscription {
    public final AtomicBoolean active = new AtomicBoolean(true);
}
