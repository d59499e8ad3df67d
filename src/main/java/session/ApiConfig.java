/*
 * Where the eKYC server is and how to sign in to it: the token and the base URL (ending in "/")
 * that the host's method call hands over.
 */
package session;

public final class ApiConfig {
    public String token;
    public String baseUrl;
}
