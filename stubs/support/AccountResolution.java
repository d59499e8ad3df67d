/*
 * Stands in for Play Services' account resolution: its status and the accessor's binder.
 */
package support;

import android.os.IBinder;

import result.ConnectionStatus;

public final class AccountResolution {
    public ConnectionStatus status;
    public IBinder accountAccessor;
}
