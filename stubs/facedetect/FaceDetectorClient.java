/*
 * Stands in for Firebase ML Vision's face detector (named facedetect.FaceDetectorClient in the
 * code): the code only makes and caches one per app and settings (clientCache); nothing asks it
 * to detect.
 */
package facedetect;

import com.google.android.gms.internal.firebase_ml.R1_2;
import com.google.android.gms.internal.firebase_ml.y1_2;

import java.util.HashMap;
import java.util.Map;

public final class FaceDetectorClient {
    public static final Map clientCache = new HashMap();

    public final y1_2 context;
    public final R1_2 engine;

    public FaceDetectorClient(y1_2 context, R1_2 engine) {
        this.context = context;
        this.engine = engine;
    }
}
