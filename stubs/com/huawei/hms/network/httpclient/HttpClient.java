/*
 * Stands in for HMS NetworkKit's HTTP client: it only holds its timeouts and retry count.
 */
package com.huawei.hms.network.httpclient;

public final class HttpClient {
    public final int connectTimeout;
    public final int callTimeout;
    public final int retryTimes;

    HttpClient(Builder builder) {
        connectTimeout = builder.connectTimeout;
        callTimeout = builder.callTimeout;
        retryTimes = builder.retryTimes;
    }

    public static final class Builder {
        int connectTimeout;
        int callTimeout;
        int retryTimes;

        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder callTimeout(int timeout) {
            callTimeout = timeout;
            return this;
        }

        public Builder retryTimeOnConnectionFailure(int times) {
            retryTimes = times;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
