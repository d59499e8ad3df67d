/*
 * Stands in for ML Kit's aggregated statistics of an event.
 */
package shared;

import launch.ActivityLauncher;

public final class AggregatedStats {
    public final ActivityLauncher aggregate;

    public AggregatedStats(ActivityLauncher aggregate) {
        this.aggregate = aggregate;
    }
}
