/*
 * Stands in for a view's saved state that keeps one Integer, as ParcelCreator branch 27 fills it;
 * the superclass reads the parent's saved state.
 */
package savedstate;

import android.os.Parcel;
import android.view.AbsSavedState;

public final class IntegerSavedState extends AbsSavedState {
    public Integer value;

    public IntegerSavedState(Parcel source) {
        super(source);
    }
}
