/*
 * Stands in for HMS location-lite's HTTP client holder: interceptors, the client and the shared
 * connection pool.
 */
package com.huawei.location.lite.common.http;

import app.http.HttpClient;
import app.pool.SharedPool;

import java.util.ArrayList;

public final class HttpClientHolder {
    public static SharedPool connectionPool;
    public ArrayList interceptors;
    public HttpClient client;
}
