/*
 * Stands in for the face detector settings as the options that its log message carries; the
 * stand-in detector has no options to carry.
 */
package com.google.android.gms.internal.firebase_ml;

public final class FaceDetectorOptionsProto {
}
