/*
 * Stands in for RecyclerView.LayoutManager: the laid-out size and padding of the list, and its
 * children, read from the RecyclerView it lays out.
 */
package app.callback;

import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutManagerBase {
    public ViewGroup recyclerView;
    public int width;
    public int height;

    public View getChildAt(int index) {
        return recyclerView == null ? null : recyclerView.getChildAt(index);
    }

    public int getPaddingLeft() {
        return recyclerView == null ? 0 : recyclerView.getPaddingLeft();
    }

    public int getPaddingRight() {
        return recyclerView == null ? 0 : recyclerView.getPaddingRight();
    }

    public int getPaddingTop() {
        return recyclerView == null ? 0 : recyclerView.getPaddingTop();
    }

    public int getPaddingBottom() {
        return recyclerView == null ? 0 : recyclerView.getPaddingBottom();
    }
}
