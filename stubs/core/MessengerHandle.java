/*
 * Stands in for Play Services cloud messaging's messenger wrapper: a Messenger over a binder that
 * must be an android.os.IMessenger.
 */
package core;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

public final class MessengerHandle {
    public final Messenger messenger;

    public MessengerHandle(IBinder binder) throws RemoteException {
        if (!"android.os.IMessenger".equals(binder.getInterfaceDescriptor())) {
            throw new RemoteException("Invalid interface descriptor: " + binder.getInterfaceDescriptor());
        }
        messenger = new Messenger(binder);
    }
}
