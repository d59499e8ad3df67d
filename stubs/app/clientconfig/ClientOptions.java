/*
 * Stands in for HMS location-lite's HTTP client options.
 */
package app.clientconfig;

import java.util.List;

public final class ClientOptions {
    public boolean interceptorsEnabled;
    public boolean extraEnabled;
    public boolean retryEnabled;
    public List interceptors;
}
