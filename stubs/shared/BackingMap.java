/*
 * Stands in for the multimap's backing map: a value list by key.
 */
package shared;

import java.util.HashMap;

public final class BackingMap extends HashMap<Object, Object> {
}
