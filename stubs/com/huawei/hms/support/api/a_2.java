/*
 * Stands in for Huawei UCS's CDN client for the key-component data (c holds the app's context).
 * There is no CDN here, so a refresh cannot fetch data: it records the query time under the
 * preference key that CredentialManager reads, as a finished query would.
 * The code gives the same name to RecyclerView's ChildHelper: made with a callback (b, a
 * MultiCallback on the RecyclerView) and a bucket (c, an IndexBucket); Y(view) takes a view out of
 * the hidden children and says whether it was hidden.
 */
package com.huawei.hms.support.api;

import android.content.Context;
import android.view.View;

import download.DownloadRequest;

import storage.PreferencesProvider;

import java.util.ArrayList;

public final class a_2 {
    public final Object c;

    public Object b;
    private final ArrayList<View> hidden = new ArrayList<>();

    public a_2(Context context) {
        c = context;
    }

    public a_2(Object callback, Object bucket) {
        b = callback;
        c = bucket;
    }

    public boolean Y(View view) {
        return hidden.remove(view);
    }

    public void c(boolean afterLocalFailure, DownloadRequest request) {
        PreferencesProvider.get((Context) c).edit()
                .putLong("Last-Query-Time_ucscomponent_ucscomponent.jws", System.currentTimeMillis()).apply();
    }
}
