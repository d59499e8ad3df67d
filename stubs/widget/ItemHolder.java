/*
 * Stands in for RecyclerView's ViewHolder: the item's view, its flags (4 invalid, 16 not
 * recyclable, 128 ignored, 256 temporarily detached), the RecyclerView it is in, and the holders
 * it stands for or that stand for it during a change animation. Each holder is found by its view
 * (RecyclerView.getChildViewHolderInt).
 */
package widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class ItemHolder {
    public static final Map<View, ItemHolder> BY_VIEW = Collections.synchronizedMap(new WeakHashMap<>());

    public final View itemView;
    public int flags;
    public RecyclerView recyclerView;
    public ItemHolder shadowedHolder;
    public ItemHolder shadowingHolder;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
        BY_VIEW.put(itemView, this);
    }

    public boolean isIgnored() {
        return (flags & 128) != 0;
    }

    public boolean isTemporarilyDetached() {
        return (flags & 256) != 0;
    }

    public void setRecyclable(boolean recyclable) {
        flags = recyclable ? flags & ~16 : flags | 16;
    }
}
