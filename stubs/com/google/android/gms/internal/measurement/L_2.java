/*
 * Stands in for measurement's bundle receiver (the reply channel of a wrapper call).
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface L_2 {
    void i(Bundle bundle) throws RemoteException;
}
