/*
 * Stands in for ML Kit's latency statistics, built from the builder's values.
 */
package shared;

import com.google.crypto.tink.internal.LatencyStatsBuilder;

public final class LatencyStats {
    public final long max;
    public final long min;
    public final long mean;
    public final long p25;
    public final long p50;
    public final long p75;

    public LatencyStats(LatencyStatsBuilder builder) {
        max = builder.max;
        min = builder.min;
        mean = builder.mean;
        p25 = builder.p25;
        p50 = builder.p50;
        p75 = builder.p75;
    }
}
