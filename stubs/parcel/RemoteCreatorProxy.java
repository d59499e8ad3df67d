/*
 * Stands in for HMS ML's proxy of a face creator in another process: its delegate works over the
 * remote binder.
 */
package parcel;

import android.os.IBinder;

public final class RemoteCreatorProxy implements RemoteFaceCreator {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public CreatorDelegate createDelegate() {
        return new CreatorDelegate(remote);
    }
}
