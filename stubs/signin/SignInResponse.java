/*
 * Stands in for Play Services' sign-in response: its status and the account resolution.
 */
package signin;

import result.ConnectionStatus;

import support.AccountResolution;

public final class SignInResponse {
    public ConnectionStatus status;
    public AccountResolution resolution;
}
