/*
 * Stands in for connectivity_plus's Connectivity: the system connectivity service, and the names
 * of a network's transports ("none" when there is no network).
 */
package app.network;

import android.net.NetworkCapabilities;

import java.util.ArrayList;

/**
 * Maps a network's capabilities to transport names in a fixed order, giving just "none" when
 * capabilities are null or match no listed transport.
 */
public final class NetworkStatusChecker {
    public final Object connectivityManager;

    public NetworkStatusChecker(Object connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public static ArrayList getTransportTypes(NetworkCapabilities capabilities) {
        ArrayList<String> types = new ArrayList<>();
        if (capabilities != null) {
            int[] transports = {NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_ETHERNET,
                    NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_CELLULAR,
                    NetworkCapabilities.TRANSPORT_BLUETOOTH};
            String[] names = {"wifi", "ethernet", "vpn", "mobile", "bluetooth"};
            for (int i = 0; i < transports.length; i++) {
                if (capabilities.hasTransport(transports[i])) {
                    types.add(names[i]);
                }
            }
        }
        if (types.isEmpty()) {
            types.add("none");
        }
        return types;
    }
}
