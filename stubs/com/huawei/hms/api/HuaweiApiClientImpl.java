/*
 * Stands in for Huawei's API client: the resolve result it was given.
 */
package com.huawei.hms.api;

import com.huawei.hms.support.api.ResolveResult;

public final class HuaweiApiClientImpl {
    public ResolveResult resolveResult;

    public static void setResolveResult(HuaweiApiClientImpl client, ResolveResult result) {
        client.resolveResult = result;
    }
}
