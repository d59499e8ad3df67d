/*
 * Stands in for ML Kit's key of aggregated statistics (the outcome and options of the calls).
 */
package shared;

public final class StatsKey {
}
