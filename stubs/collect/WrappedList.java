/*
 * Stands in for Guava's multimap value list: a read view of one key's list.
 */
package collect;

import java.util.AbstractList;
import java.util.List;

import shared.StatsMultimap;

public class WrappedList extends AbstractList<Object> {
    private final List<Object> delegate;

    public WrappedList(StatsMultimap multimap, Object key, List delegate, WrappedList ancestor) {
        this.delegate = delegate;
    }

    @Override
    public Object get(int index) {
        return delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }
}
