/*
 * Stands in for RecyclerView's ViewBoundsCheck.Callback along the horizontal axis, under the names
 * ObjectWrapper gives it: getChildCount is the parent's start, getItemCount the parent's end, and
 * getViewLeft and getViewRight a child's start and end.
 */
package app.callback;

import android.view.View;

public interface ViewBoundsCallback {
    View getChildAt(int index);

    int getChildCount();

    int getItemCount();

    int getViewLeft(View view);

    int getViewRight(View view);
}
