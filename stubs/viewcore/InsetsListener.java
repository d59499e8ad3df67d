/*
 * Stands in for androidx OnApplyWindowInsetsListener.
 */
package viewcore;

import android.view.View;

public interface InsetsListener {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
