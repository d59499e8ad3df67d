/*
 * Stands in for Play Services' client connection: its manager, key, client, whether it is
 * connected, the account accessor and scopes once signed in, and the last failure.
 */
package connection;

import api.ApiKey;
import api.ApiManager;

import client.RemoteClient;

import java.util.Set;

import result.ConnectionStatus;

import support.AccountAccessor;

public final class ClientConnection {
    public ApiManager manager;
    public ApiKey apiKey;
    public RemoteClient client;
    public boolean connected;
    public AccountAccessor accountAccessor;
    public Set scopes;
    public ConnectionStatus failure;

    public void onConnectionFailed(ConnectionStatus status) {
        connected = false;
        failure = status;
    }
}
