/*
 * Stands in for ML Kit's latency statistics, built from the builder's values.
 */
package shared;

import com.google.crypto.tink.internal.p_2;

public final class LatencyStats {
    public final long max;
    public final long min;
    public final long mean;
    public final long p25;
    public final long p50;
    public final long p75;

    public LatencyStats(p_2 builder) {
        max = builder.a;
        min = builder.b;
        mean = builder.c;
        p25 = builder.d;
        p50 = builder.e;
        p75 = builder.f;
    }
}
