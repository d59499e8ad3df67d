/*
 * Stands in for ML Kit's MlKitContext: the app that the on-device detectors belong to.
 */
package com.google.android.gms.internal.firebase_ml;

import appcore.ComponentApp;

public final class MlKitContext {
    public final ComponentApp app;

    public MlKitContext(ComponentApp app) {
        this.app = app;
    }
}
