/*
 * Stands in for Huawei UCS's REST service interface that RemoteNetworkCapability registers.
 */
package app.credential;

public interface RemoteRestApi {
}
