/*
 * Stands in for HMS location-lite's Wi-Fi scan callback: the results of a finished scan, or its
 * failure.
 */
package wifiscan;

import java.util.List;

public interface WifiScanCallback {
    void onWifiScanResults(List scanResults);

    void onWifiScanFailed();
}
