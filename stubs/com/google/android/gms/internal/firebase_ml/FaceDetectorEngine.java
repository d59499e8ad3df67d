/*
 * Stands in for the on-device face detector's engine; the stand-in face detector client is made
 * and cached but never asked to detect.
 */
package com.google.android.gms.internal.firebase_ml;

import facedetect.FaceDetectionSettings;

public final class FaceDetectorEngine {
    public final MlKitContext context;
    public final FaceDetectionSettings settings;

    public FaceDetectorEngine(MlKitContext context, FaceDetectionSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
