/*
 * Stands in for the map of running requests by key that Firebase Messaging keeps.
 */
package collection;

import java.util.HashMap;

public final class KeyedMap extends HashMap<String, Object> {
}
