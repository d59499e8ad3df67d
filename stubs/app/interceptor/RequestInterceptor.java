/*
 * Stands in for HMS location-lite's request interceptors, one per kind.
 */
package app.interceptor;

public final class RequestInterceptor {
    public final int kind;

    public RequestInterceptor(int kind) {
        this.kind = kind;
    }
}
