/*
 * Stands in for Play Services' client of a remote service.
 */
package client;

import java.util.Set;

import support.AccountAccessor;

public interface RemoteClient {
    boolean requiresSignIn();

    void getRemoteService(AccountAccessor accessor, Set scopes);

    Set getScopes();

    void disconnectWithReason(String reason);
}
