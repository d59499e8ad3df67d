/*
 * Stands in for datatransport's reasons for dropping a log event.
 */
package logging;

public enum DropReason {
    INVALID_PAYLOD
}
