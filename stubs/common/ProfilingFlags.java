/*
 * Stands in for ML Kit's profiling flags, read before each timed section; the flags are fixed here,
 * so there is nothing to refresh.
 */
package common;

public final class ProfilingFlags {
    private ProfilingFlags() {
    }

    public static void check() {
    }
}
