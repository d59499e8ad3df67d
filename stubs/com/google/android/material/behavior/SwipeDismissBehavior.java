/*
 * Stands in for Material's SwipeDismissBehavior under the names the code calls: r says whether a
 * view may be swiped away (any view may), e is the swipe direction (0 start to end, 1 end to
 * start, 2 any) and b the listener told of a dismissal.
 */
package com.google.android.material.behavior;

import android.view.View;

import common.DismissListener;

public class SwipeDismissBehavior {
    public int e = 2;
    public DismissListener b;

    public boolean r(View view) {
        return true;
    }
}
