/*
 * Stands in for HMS location-lite's HTTP call: a request bound to the client holder.
 */
package com.huawei.location.lite.common.http;

import app.request.HttpRequest;

public final class HttpCall {
    public final HttpRequest request;
    public final HttpClientHolder client;

    public HttpCall(HttpRequest request, HttpClientHolder client) {
        this.request = request;
        this.client = client;
    }
}
