/*
 * Stands in for the ML log event types (R8 name r1_2 in the code).
 */
package com.google.android.gms.internal.firebase_ml;

public enum r1_2 {
    ON_DEVICE_FACE_CREATE
}
