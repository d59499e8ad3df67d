/*
 * Stands in for Firebase ML Vision's face detector (named facedetect.FaceDetectorClient in the
 * code): the code only makes and caches one per app and settings (clientCache); nothing asks it
 * to detect.
 */
package facedetect;

import com.google.android.gms.internal.firebase_ml.FaceDetectorEngine;
import com.google.android.gms.internal.firebase_ml.MlKitContext;

import java.util.HashMap;
import java.util.Map;

public final class FaceDetectorClient {
    public static final Map clientCache = new HashMap();

    public final MlKitContext context;
    public final FaceDetectorEngine engine;

    public FaceDetectorClient(MlKitContext context, FaceDetectorEngine engine) {
        this.context = context;
        this.engine = engine;
    }
}
