/*
 * Stands in for RecyclerView.LayoutParams: a child's margins and the insets its item decorations
 * add.
 */
package app.callback;

import android.graphics.Rect;
import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect insets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
