/*
 * Stands in for CoordinatorLayout.LayoutParams: a child's layout parameters with its behaviour.
 */
package coordinator;

import android.view.ViewGroup;

public class ChildLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
