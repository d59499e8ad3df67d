/*
 * Empty NetworkKit callback that RemoteNetworkCapability passes when it initializes the network
 * kit.
 */
package app.credential;

import com.huawei.hms.network.NetworkKit;

public final class NetworkInitCallback extends NetworkKit.Callback {
}
