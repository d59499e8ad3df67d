/*
 * Stands in for the face detector's cache key: the app's persistence key with the detector's
 * settings.
 */
package com.google.android.gms.internal.firebase_ml;

import facedetect.FaceDetectionSettings;

public record FaceDetectorKey(String persistenceKey, FaceDetectionSettings settings) {
}
