/*
 * Stands in for Play Services' connection of one API: the last failure it was given.
 */
package api;

import result.ConnectionStatus;

public final class ApiConnection {
    public ConnectionStatus failure;

    public void handleConnectionFailure(ConnectionStatus status, Exception exception) {
        failure = status;
    }
}
