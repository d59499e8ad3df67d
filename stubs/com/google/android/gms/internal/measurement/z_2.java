/*
 * Stands in for the Install Referrer service's binder proxy.
 */
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import binder.BinderProxyBase;

public final class z_2 extends BinderProxyBase implements B_2 {
    public z_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
