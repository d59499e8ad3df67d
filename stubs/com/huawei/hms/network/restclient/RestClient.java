/*
 * Stands in for HMS NetworkKit's REST client. create gives a proxy of the service interface
 * whose calls fail, since no HMS network stack is here to carry them.
 */
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.HttpClient;

import java.lang.reflect.Proxy;

public final class RestClient {
    public final HttpClient httpClient;

    RestClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public <T> T create(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    throw new UnsupportedOperationException("No HMS network stack for " + method.getName());
                }));
    }

    public static final class Builder {
        private HttpClient httpClient;

        public Builder httpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public RestClient build() {
            return new RestClient(httpClient);
        }
    }
}
