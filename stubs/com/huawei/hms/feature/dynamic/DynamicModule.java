/*
 * Stands in for HMS dynamic-module loading. No HMS Core is here: a module's local and remote
 * versions are the system properties hms.module.<name>.local and hms.module.<name>.remote
 * (default 0, no module). Loading gives the module's own context when a remote version is
 * present, and fails otherwise.
 */
package com.huawei.hms.feature.dynamic;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

public final class DynamicModule {
    public static final int PREFER_REMOTE = 1;

    private final Context moduleContext;

    private DynamicModule(Context moduleContext) {
        this.moduleContext = moduleContext;
    }

    public static int getLocalVersion(Context context, String name) {
        return Integer.getInteger("hms.module." + name + ".local", 0);
    }

    public static int getRemoteVersion(Context context, String name) {
        return Integer.getInteger("hms.module." + name + ".remote", 0);
    }

    // Device-model gates of HMS Core; nothing is gated here.
    public static void enable3rdPhone(String name, boolean enable) {
    }

    public static void enableLowEMUI(String name, boolean enable) {
    }

    public static DynamicModule load(Context context, int policy, String name) throws LoadingException {
        if (getRemoteVersion(context, name) <= 0) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", name);
            throw new LoadingException("No remote module " + name, bundle);
        }
        return new DynamicModule(new ContextWrapper(context));
    }

    public Context getModuleContext() {
        return moduleContext;
    }

    public static final class LoadingException extends Exception {
        private final Bundle bundle;

        public LoadingException(String message, Bundle bundle) {
            super(message);
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }
}
