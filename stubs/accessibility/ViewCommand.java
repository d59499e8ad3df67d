/*
 * Stands in for androidx's AccessibilityViewCommand as Material's swipe-dismiss behaviour gives
 * it: the accessibility action that dismisses a view.
 */
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean dismissView(View view);
}
