/*
 * Stands in for measurement's bundle receiver (the reply channel of a wrapper call).
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface BundleReceiver {
    void send(Bundle bundle) throws RemoteException;
}
