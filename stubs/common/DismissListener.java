/*
 * Stands in for Material's SwipeDismissBehavior.OnDismissListener: told when a view is dismissed.
 */
package common;

import android.view.View;

public interface DismissListener {
    void onDismiss(View view);
}
