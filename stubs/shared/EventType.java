/*
 * Stands in for ML Kit's logged event types.
 */
package shared;

public enum EventType {
    UNKNOWN_EVENT,
    AGGREGATED_ON_DEVICE_TEXT_DETECTION
}
