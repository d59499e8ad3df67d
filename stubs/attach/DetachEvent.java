/*
 * Stands in for the event a bound client's owner gets when the client is detached.
 */
package attach;

public final class DetachEvent {
}
