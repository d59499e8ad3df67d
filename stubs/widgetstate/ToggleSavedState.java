/*
 * Stands in for a checkable widget's saved state, as ParcelCreator branch 19 fills it; the
 * superclass reads the parent's saved state.
 */
package widgetstate;

import android.os.Parcel;
import android.view.AbsSavedState;

public final class ToggleSavedState extends AbsSavedState {
    public boolean checked;

    public ToggleSavedState(Parcel source) {
        super(source);
    }
}
