/*
 * Stands in for Material's SwipeDismissBehavior under the names the code calls:
 * canSwipeDismissView says whether a view may be swiped away (any view may), swipeDirection is the
 * swipe direction (0 start to end, 1 end to start, 2 any) and listener the listener told of a
 * dismissal.
 */
package com.google.android.material.behavior;

import android.view.View;

import common.DismissListener;

public class SwipeDismissBehavior {
    public int swipeDirection = 2;
    public DismissListener listener;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
