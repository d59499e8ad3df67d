/*
 * Stands in for the multimap's key view: the backing map's keys.
 */
package shared;

import java.util.Iterator;

public final class KeyView implements Iterable<Object> {
    private final BackingMap backingMap;

    public KeyView(StatsMultimap multimap, BackingMap backingMap) {
        this.backingMap = backingMap;
    }

    @Override
    public Iterator<Object> iterator() {
        return backingMap.keySet().iterator();
    }
}
