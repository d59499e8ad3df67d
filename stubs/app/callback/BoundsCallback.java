/*
 * Stands in for RecyclerView's ViewBoundsCheck.Callback: a layout's edges and its children's edges
 * along one axis. CallbackDispatcher implements it under the names getChildCount (the parent's
 * start), getScrollRange (the parent's end), getChildTop and getChildBottom (a child's start and
 * end); MultiHandler reads the library's names, which hand on to those.
 */
package app.callback;

import android.view.View;

public interface BoundsCallback {
    View getChildAt(int index);

    int getChildCount();

    int getScrollRange();

    int getChildTop(View child);

    int getChildBottom(View child);

    default int getParentStart() {
        return getChildCount();
    }

    default int getParentEnd() {
        return getScrollRange();
    }

    default int getChildStart(View child) {
        return getChildTop(child);
    }

    default int getChildEnd(View child) {
        return getChildBottom(child);
    }
}
