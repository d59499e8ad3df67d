/*
 * Stands in for HMS location-lite's HTTP client holder: interceptors (a), the client (c) and the
 * shared connection pool (d).
 */
package com.huawei.location.lite.common.http;

import app.http.HttpClient;
import app.pool.SharedPool;

import java.util.ArrayList;

public final class a_2 {
    public static SharedPool d;
    public ArrayList a;
    public HttpClient c;
}
