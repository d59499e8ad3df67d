/*
 * Stands in for ML Kit's latency statistics builder: a is the maximum, b the minimum, c the mean,
 * d, e and f the 25th, 50th and 75th percentiles, in milliseconds.
 */
package com.google.crypto.tink.internal;

public final class p_2 {
    public long a;
    public long b;
    public long c;
    public long d;
    public long e;
    public long f;
}
