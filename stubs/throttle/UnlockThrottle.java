/*
 * Stands in for HMS ML's throttle of face-module checks: when the last check ran (elapsed realtime,
 * ms). It starts 3000 ms before time zero, so the first check is never held back.
 */
package throttle;

public final class UnlockThrottle {
    public long lastUnlockTime = -3000L;
}
