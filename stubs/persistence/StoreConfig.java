/*
 * Stands in for datatransport's event store config: how many events one batch loads at most.
 */
package persistence;

public final class StoreConfig {
    public int loadBatchSize = 200;
}
