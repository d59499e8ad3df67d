/*
 * Stands in for HMS location-lite's HTTP call: a request bound to the client holder.
 */
package com.huawei.location.lite.common.http;

import app.request.HttpRequest;

public final class b_2 {
    public final HttpRequest request;
    public final a_2 client;

    public b_2(HttpRequest request, a_2 client) {
        this.request = request;
        this.client = client;
    }
}
