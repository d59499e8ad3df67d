/*
 * Stands in for ML Kit's profiling settings: the profiling level (0, off).
 */
package common;

public final class ProfilingConfig {
    public static int level;

    private ProfilingConfig() {
    }
}
