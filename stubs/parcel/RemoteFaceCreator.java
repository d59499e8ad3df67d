/*
 * Stands in for HMS ML's face creator interface (IRemoteFaceCreator): it makes the face delegate.
 */
package parcel;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteFaceCreator extends IInterface {
    CreatorDelegate createDelegate() throws RemoteException;
}
