/*
 * Stands in for ML Kit's latency statistics builder: the maximum, the minimum, the mean, and the
 * 25th, 50th and 75th percentiles, in milliseconds.
 */
package com.google.crypto.tink.internal;

public final class LatencyStatsBuilder {
    public long max;
    public long min;
    public long mean;
    public long p25;
    public long p50;
    public long p75;
}
