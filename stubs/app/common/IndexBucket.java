/*
 * Stands in for RecyclerView's ChildHelper.Bucket: one bit per child index (set for a hidden
 * child). remove clears an index's bit and moves the bits above it down by one, as the children
 * above a removed child move down.
 */
package app.common;

import java.util.BitSet;

public final class IndexBucket {
    private final BitSet bits = new BitSet();

    public boolean get(int index) {
        return bits.get(index);
    }

    public boolean remove(int index) {
        boolean was = bits.get(index);
        int top = bits.length();
        for (int i = index; i < top; i++) {
            bits.set(i, bits.get(i + 1));
        }
        return was;
    }
}
