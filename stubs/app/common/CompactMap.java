/*
 * Stands in for the map from Flutter cursor names to pointer icon types.
 */
package app.common;

import java.util.HashMap;

public final class CompactMap extends HashMap<String, Integer> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
