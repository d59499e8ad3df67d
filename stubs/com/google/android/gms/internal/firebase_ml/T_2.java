/*
 * Stands in for the ML log event (R8 name T_2 in the code): o() gives its builder, j sets the face
 * detector options it reports.
 */
package com.google.android.gms.internal.firebase_ml;

public final class T_2 {
    public i0_2 faceDetectorOptions;

    public static S_2 o() {
        return new S_2(new T_2());
    }

    public static void j(T_2 event, i0_2 options) {
        event.faceDetectorOptions = options;
    }
}
