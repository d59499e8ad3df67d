/*
 * Stands in for HMS NetworkKit. There is no HMS network stack here: init only keeps the context.
 */
package com.huawei.hms.network;

import android.content.Context;

public final class NetworkKit {
    public static Context context;

    private NetworkKit() {
    }

    public static void init(Context context, Callback callback) {
        NetworkKit.context = context;
    }

    public static class Callback {
    }
}
