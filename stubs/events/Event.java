/*
 * Stands in for an event delivered once to a subscription.
 */
package events;

public final class Event {
}
