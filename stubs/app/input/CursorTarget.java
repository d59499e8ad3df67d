/*
 * Stands in for Flutter's MouseCursorViewDelegate.
 */
package app.input;

import android.view.PointerIcon;

public interface CursorTarget {
    void setPointerIcon(PointerIcon icon);
}
