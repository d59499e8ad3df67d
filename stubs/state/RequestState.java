/*
 * Stands in for the state of a request: whether its response is still awaited.
 */
package state;

public final class RequestState {
    public boolean pending;
}
