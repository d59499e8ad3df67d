/*
 * Stands in for Huawei UCS's network hook: how the credential SDK reaches its servers.
 */
package com.huawei.wisesecurity.ucs.credential.outer;

public interface NetworkCapability {
    NetworkResponse get(NetworkRequest request);

    NetworkResponse post(NetworkRequest request);

    void initConfig(int timeout, int retryTimes);
}
