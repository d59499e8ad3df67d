/*
 * Stands in for HMS location-lite's Wi-Fi cache: the last kept scan results and their time.
 */
package wificache;

import java.util.List;

public final class WifiCache {
    private static final WifiCache INSTANCE = new WifiCache();

    public volatile List scanResults;
    public volatile long timestamp;

    public static WifiCache getInstance() {
        return INSTANCE;
    }
}
