/*
 * Stands in for Play Services' binder proxy of a remote interface (here the account accessor).
 */
package support;

import android.os.IBinder;

public final class InterfaceProxy implements AccountAccessor {
    public final IBinder remote;
    public final String descriptor;

    public InterfaceProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
