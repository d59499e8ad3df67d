/*
 * Stands in for Play Services' sign-in coordinator: the connection it signs in for, the scopes
 * asked for and its sign-in client. It signs nobody in.
 */
package api;

import connection.ClientConnection;

import java.util.Set;

public final class SignInHandler {
    public ClientConnection connection;
    public Set scopes;
    public SignInClient signInClient;

    public interface SignInClient {
        void disconnect();
    }
}
