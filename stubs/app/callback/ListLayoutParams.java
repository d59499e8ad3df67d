/*
 * Stands in for RecyclerView.LayoutParams under the name CallbackDispatcher uses: a child's margins
 * and the insets its item decorations add.
 */
package app.callback;

import android.graphics.Rect;
import android.view.ViewGroup;

public class ListLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ListLayoutParams(int width, int height) {
        super(width, height);
    }
}
