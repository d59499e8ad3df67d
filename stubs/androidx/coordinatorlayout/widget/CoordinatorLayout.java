/*
 * Stands in for androidx CoordinatorLayout: a view group that keeps the last window insets it was
 * given and whether it draws a status-bar background. It lays its children out at its own bounds.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import viewcore.WindowInsetsState;

public class CoordinatorLayout extends ViewGroup {
    public WindowInsetsState mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
