/*
 * Stands in for the Install Referrer service's binder proxy.
 */
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import binder.BinderProxyBase;

public final class InstallReferrerServiceProxy extends BinderProxyBase implements InstallReferrerService {
    public InstallReferrerServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
