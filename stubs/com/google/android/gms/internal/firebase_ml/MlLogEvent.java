/*
 * Stands in for the ML log event: newBuilder() gives its builder, setFaceDetectorOptions sets the
 * face detector options it reports.
 */
package com.google.android.gms.internal.firebase_ml;

public final class MlLogEvent {
    public FaceDetectorOptionsMessage faceDetectorOptions;

    public static MlLogEventBuilder newBuilder() {
        return new MlLogEventBuilder(new MlLogEvent());
    }

    public static void setFaceDetectorOptions(MlLogEvent event, FaceDetectorOptionsMessage options) {
        event.faceDetectorOptions = options;
    }
}
