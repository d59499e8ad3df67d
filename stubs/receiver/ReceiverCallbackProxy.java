/*
 * Stands in for the binder proxy of androidx's result receiver: the remote binder it talks to.
 */
package receiver;

import android.os.IBinder;

public final class ReceiverCallbackProxy implements ReceiverCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
