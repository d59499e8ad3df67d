/*
 * Stands in for Huawei's resolution request: the client it resolves for.
 */
package hms;

import com.huawei.hms.api.HuaweiApiClientImpl;

public final class ResolveRequest {
    public HuaweiApiClientImpl apiClient;
}
