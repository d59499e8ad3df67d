/*
 * Stands in for Huawei UCS's CDN client for the key-component data (context holds the app's
 * context). There is no CDN here, so a refresh cannot fetch data: it records the query time under
 * the preference key that CredentialManager reads, as a finished query would.
 */
package com.huawei.hms.support.api;

import android.content.Context;

import download.DownloadRequest;

import storage.PreferencesProvider;

public final class CdnClient {
    public final Context context;

    public CdnClient(Context context) {
        this.context = context;
    }

    public void refresh(boolean afterLocalFailure, DownloadRequest request) {
        PreferencesProvider.get(context).edit()
                .putLong("Last-Query-Time_ucscomponent_ucscomponent.jws", System.currentTimeMillis()).apply();
    }
}
