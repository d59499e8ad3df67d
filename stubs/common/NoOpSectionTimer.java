/*
 * Stands in for ML Kit's timer used while profiling is off: it measures nothing.
 */
package common;

public final class NoOpSectionTimer extends SectionTimer {
    public static final NoOpSectionTimer INSTANCE = new NoOpSectionTimer();

    private NoOpSectionTimer() {
        super("");
    }

    @Override
    public void start() {
    }

    @Override
    public void close() {
    }
}
