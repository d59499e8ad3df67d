/*
 * Stands in for ML Kit's MlKitContext (R8 name y1_2 in the code): the app (a) that the on-device
 * detectors belong to.
 */
package com.google.android.gms.internal.firebase_ml;

import appcore.ComponentApp;

public final class y1_2 {
    public final ComponentApp a;

    public y1_2(ComponentApp a) {
        this.a = a;
    }
}
