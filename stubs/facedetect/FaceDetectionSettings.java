/*
 * Stands in for Firebase ML Vision's face detector options (named
 * facedetect.FaceDetectionSettings in the code): the default options, equal to one another;
 * toProto gives their log message.
 */
package facedetect;

import com.google.android.gms.internal.firebase_ml.Q_2;

public record FaceDetectionSettings() {
    public Q_2 toProto() {
        return new Q_2();
    }
}
