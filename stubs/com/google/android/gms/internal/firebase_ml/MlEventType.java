/*
 * Stands in for the ML log event types.
 */
package com.google.android.gms.internal.firebase_ml;

public enum MlEventType {
    ON_DEVICE_FACE_CREATE
}
