/*
 * Stands in for the face detector options' log message: newBuilder() gives its builder,
 * setOptions sets its options.
 */
package com.google.android.gms.internal.firebase_ml;

public final class FaceDetectorOptionsMessage {
    public FaceDetectorOptionsProto options;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new FaceDetectorOptionsMessage());
    }

    public static void setOptions(FaceDetectorOptionsMessage message, FaceDetectorOptionsProto options) {
        message.options = options;
    }
}
