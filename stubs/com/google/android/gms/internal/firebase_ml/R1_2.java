/*
 * Stands in for the on-device face detector's engine (R8 name R1_2 in the code); the stand-in
 * face detector client is made and cached but never asked to detect.
 */
package com.google.android.gms.internal.firebase_ml;

import facedetect.FaceDetectionSettings;

public final class R1_2 {
    public final y1_2 context;
    public final FaceDetectionSettings settings;

    public R1_2(y1_2 context, FaceDetectionSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
