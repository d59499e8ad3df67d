/*
 * Stands in for RecyclerView under the names the code calls: e its child helper (whose callback
 * is a MultiCallback on this view and whose bucket marks hidden children), b its recycler, I(view)
 * the holder of a child view, F(holder) the holder's position among the children, and a0/b0,
 * which hold back layout requests until the outermost b0(true). There is no layout manager, so it
 * lays out no child.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.common.IndexBucket;
import app.media.codec.MultiCallback;
import app.recycler.ViewRecycler;

import com.huawei.hms.support.api.a_2;

import widget.ItemHolder;

public class RecyclerView extends ViewGroup {
    public final a_2 e;
    public final ViewRecycler b = new ViewRecycler();
    private int layoutHeld;

    public RecyclerView(Context context) {
        super(context);
        // The callback's kind is read by none of the child helper's calls.
        e = new a_2(new MultiCallback(1, this), new IndexBucket());
    }

    public static ItemHolder I(View child) {
        return ItemHolder.BY_VIEW.get(child);
    }

    public int F(ItemHolder holder) {
        return indexOfChild(holder.itemView);
    }

    public void a0() {
        layoutHeld++;
    }

    public void b0(boolean performLayout) {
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
