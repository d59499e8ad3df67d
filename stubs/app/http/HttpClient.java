/*
 * Stands in for OkHttp's OkHttpClient: it keeps the settings it was built with.
 */
package app.http;

public final class HttpClient {
    public final ClientBuilder settings;

    public HttpClient(ClientBuilder settings) {
        this.settings = settings;
    }
}
