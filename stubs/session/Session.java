/*
 * Stands in for the geolocator plugin's FusedLocationClient as its settings check calls it back:
 * the location options it holds, and the position updates it starts with them.
 */
package session;

public class Session {
    public Object payload;
    public Object processed;

    public void process(Object options) {
        this.processed = options;
    }
}
