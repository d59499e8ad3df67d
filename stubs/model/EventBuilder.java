/*
 * Stands in for ML Kit's log event builder: the model type and aggregated statistics.
 */
package model;

import shared.AggregatedStats;
import shared.ModelType;

public final class EventBuilder {
    public ModelType modelType;
    public AggregatedStats aggregatedStats;
}
