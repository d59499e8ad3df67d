/*
 * Stands in for ML Kit's usage logger: latency values waiting to be aggregated, by event type,
 * and its log tag. Its events go to the Android log only; nothing is sent.
 */
package shared;

import java.util.HashMap;
import java.util.List;

public final class UsageLogger {
    public final HashMap pendingStats = new HashMap();
    private final String logTag;

    public UsageLogger(String logTag) {
        this.logTag = logTag;
    }

    /** Nearest-rank percentile of sorted values: 0 gives the first value and 100 the last. */
    public static long percentile(List<Long> sortedValues, double percent) {
        if (sortedValues.isEmpty()) return 0;
        int index = (int) Math.ceil(percent / 100.0d * sortedValues.size()) - 1;
        return sortedValues.get(Math.max(0, Math.min(index, sortedValues.size() - 1)));
    }

    public String getLogTag() {
        return logTag;
    }
}
