/*
 * Stands in for Play Services clearcut's log event timing, as ParcelCreator branch 25 builds it.
 */
package logging;

public final class LogTimestamps {
    public final boolean flag;
    public final long primaryTime;
    public final long secondaryTime;

    public LogTimestamps(boolean flag, long primaryTime, long secondaryTime) {
        this.flag = flag;
        this.primaryTime = primaryTime;
        this.secondaryTime = secondaryTime;
    }
}
