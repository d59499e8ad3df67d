/*
 * Stands in for HMS location-lite's Wi-Fi scan helpers: filterResults keeps the access points that
 * have a BSSID and pairs them with the time of the newest one (ms since boot); isSameResult
 * compares two lists by their BSSIDs.
 */
package wifi;

import android.net.wifi.ScanResult;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WifiScanUtils {
    private WifiScanUtils() {
    }

    public static Pair filterResults(List scanResults) {
        List kept = new ArrayList();
        long newest = 0;
        for (Object item : scanResults) {
            if (item instanceof ScanResult && ((ScanResult) item).BSSID != null) {
                kept.add(item);
                newest = Math.max(newest, ((ScanResult) item).timestamp / 1000);
            }
        }
        return new Pair(newest, kept);
    }

    public static boolean isSameResult(List results, List cached) {
        return cached != null && results.size() == cached.size() && bssids(results).equals(bssids(cached));
    }

    private static Set bssids(List results) {
        Set set = new HashSet();
        for (Object item : results) {
            set.add(((ScanResult) item).BSSID);
        }
        return set;
    }
}
