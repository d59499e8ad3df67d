/*
 * Stands in for OkHttp's OkHttpClient.Builder: the settings a client is built from.
 */
package app.http;

import app.pool.SharedPool;

import java.util.List;

public final class ClientBuilder {
    public SharedPool connectionPool;
    public boolean retryOnConnectionFailure = true;
    public List<Protocol> protocols;
    public int readTimeout;
    public int writeTimeout;
    public int connectTimeout;
}
