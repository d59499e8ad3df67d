/*
 * Stands in for a Play Services binder proxy: the remote binder and a fresh parcel that carries the
 * interface token.
 */
package service;

import android.os.IBinder;
import android.os.Parcel;

public class ServiceProxy {
    public final IBinder remote;
    private final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
