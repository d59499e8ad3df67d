/*
 * Stands in for HMS ML's face-module initializer, a ModuleInitializer: its context is the
 * application context that the analyzer factory shares (appcontext.AppContext), loadModule gives
 * the module's creator delegate (null when no module context resolves), and getBundle why a remote
 * load fails.
 */
package moduleloader;

import android.content.Context;
import android.os.Bundle;

import app.initializer.ModuleInitializer;

import appcontext.AppContext;

public final class ModuleLoader extends ModuleInitializer {
    /** The version of the face module's interface that this SDK speaks. */
    public static int version = 1;

    public Context getContext() {
        if (initialContext == null) {
            initialContext = AppContext.holder.context;
        }
        return getInitialContext();
    }

    public Object loadModule() {
        getContext();
        return getDynamicDelegate();
    }

    public Bundle getBundle() {
        getContext();
        return getLoadExceptionBundle();
    }
}
