/*
 * Stands in for Firebase ML Vision's face detector options (named
 * facedetect.FaceDetectionSettings in the code): the default options, equal to one another;
 * toProto gives their log message.
 */
package facedetect;

import com.google.android.gms.internal.firebase_ml.FaceDetectorOptionsProto;

public record FaceDetectionSettings() {
    public FaceDetectorOptionsProto toProto() {
        return new FaceDetectorOptionsProto();
    }
}
