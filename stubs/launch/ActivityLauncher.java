/*
 * Stands in for ML Kit's aggregate builder: the call count, key and latency statistics.
 */
package launch;

import shared.LatencyStats;
import shared.StatsKey;

public final class ActivityLauncher {
    public int count;
    public StatsKey key;
    public LatencyStats latency;

    public ActivityLauncher(int kind, boolean flag) {
    }
}
