/*
 * Stands in for FirebaseApp (named appcore.ComponentApp in the code): the default app, made on
 * first use with the context that the host hands the SDK (shared.AppGlobals.baseContext), and the
 * one component the code asks it for, the ML Vision entry (vision.VisionEntry). It is never
 * deleted.
 */
package appcore;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml.MlKitContext;

import shared.AppGlobals;

import vision.VisionEntry;

public final class ComponentApp {
    private static ComponentApp instance;

    public final Context context;
    private final VisionEntry vision;

    private ComponentApp(Context context) {
        this.context = context;
        this.vision = new VisionEntry(new MlKitContext(this));
    }

    public static synchronized ComponentApp getInstance() {
        if (instance == null) {
            instance = new ComponentApp(AppGlobals.baseContext);
        }
        return instance;
    }

    /** The component of that class; null for any but VisionEntry. */
    public Object getComponent(Class type) {
        return type == VisionEntry.class ? vision : null;
    }

    public String getPersistenceKey() {
        return "[DEFAULT]";
    }

    public void ensureNotDeleted() {
    }
}
