/*
 * Stands in for ML Kit's multimap of latency values by statistics key (a Guava list multimap):
 * the backing map of value lists, and its key view once made.
 */
package shared;

public final class StatsMultimap {
    public final BackingMap backingMap = new BackingMap();
    public KeyView keyView;
}
