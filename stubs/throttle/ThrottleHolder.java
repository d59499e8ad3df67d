/*
 * Stands in for HMS ML's holder of the one face-module throttle.
 */
package throttle;

public final class ThrottleHolder {
    public static final UnlockThrottle instance = new UnlockThrottle();

    private ThrottleHolder() {
    }
}
