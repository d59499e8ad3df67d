/*
 * Stands in for RecyclerView's Recycler: the scrapped holders and the pool of holders kept for
 * reuse. unscrap takes a holder out of the scrap, recycle puts it in the pool.
 */
package app.recycler;

import java.util.ArrayList;

import widget.ItemHolder;

public final class ViewRecycler {
    public final ArrayList<ItemHolder> scrap = new ArrayList<>();
    public final ArrayList<ItemHolder> pool = new ArrayList<>();

    public void unscrap(ItemHolder holder) {
        scrap.remove(holder);
    }

    public void recycle(ItemHolder holder) {
        if (holder != null && !pool.contains(holder)) {
            pool.add(holder);
        }
    }
}
