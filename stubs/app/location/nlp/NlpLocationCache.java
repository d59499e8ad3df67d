/*
 * Stands in for HMS location-lite's cache of the last network location: one per process.
 */
package app.location.nlp;

public final class NlpLocationCache {
    private static final NlpLocationCache INSTANCE = new NlpLocationCache();

    public volatile Object location;

    public static NlpLocationCache getInstance() {
        return INSTANCE;
    }

    public void update(Object location) {
        if (location != null) {
            this.location = location;
        }
    }
}
