/*
 * Stands in for HMS ML's face delegate that a face creator makes, bound to the creator's binder.
 */
package parcel;

import android.os.IBinder;
import android.os.IInterface;

public final class CreatorDelegate implements IInterface {
    private final IBinder binder;

    public CreatorDelegate(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
