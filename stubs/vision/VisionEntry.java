/*
 * Stands in for FirebaseVision (named vision.VisionEntry in the code): the ML Vision entry of an
 * app, holding its ML context.
 */
package vision;

import com.google.android.gms.internal.firebase_ml.y1_2;

public final class VisionEntry {
    public final y1_2 mlContext;

    public VisionEntry(y1_2 mlContext) {
        this.mlContext = mlContext;
    }
}
