/*
 * Stands in for RecyclerView under the names the code calls: its child helper (whose callback is
 * a MultiCallback on this view and whose bucket marks hidden children), its recycler,
 * getChildViewHolderInt(view) the holder of a child view, positionOf(holder) the holder's position
 * among the children, and startInterceptRequestLayout/stopInterceptRequestLayout, which hold back
 * layout requests until the outermost stopInterceptRequestLayout(true). There is no layout manager, so it
 * lays out no child.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.common.IndexBucket;
import app.media.codec.MultiCallback;
import app.recycler.ViewRecycler;

import widget.ItemHolder;

public class RecyclerView extends ViewGroup {
    public final ChildHelper childHelper;
    public final ViewRecycler recycler = new ViewRecycler();
    private int layoutHeld;

    public RecyclerView(Context context) {
        super(context);
        // The callback's kind is read by none of the child helper's calls.
        childHelper = new ChildHelper(new MultiCallback(1, this), new IndexBucket());
    }

    public static ItemHolder getChildViewHolderInt(View child) {
        return ItemHolder.BY_VIEW.get(child);
    }

    public int positionOf(ItemHolder holder) {
        return indexOfChild(holder.itemView);
    }

    public void startInterceptRequestLayout() {
        layoutHeld++;
    }

    public void stopInterceptRequestLayout(boolean performLayout) {
        layoutHeld = Math.max(0, layoutHeld - 1);
        if (layoutHeld == 0 && performLayout) {
            requestLayout();
        }
    }

    @Override
    public void removeDetachedView(View child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
