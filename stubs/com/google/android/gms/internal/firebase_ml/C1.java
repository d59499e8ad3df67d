/*
 * Stands in for the face detector's cache key (R8 name C1 in the code): the app's persistence key
 * with the detector's settings.
 */
package com.google.android.gms.internal.firebase_ml;

import facedetect.FaceDetectionSettings;

public record C1(String persistenceKey, FaceDetectionSettings settings) {
}
