/*
 * Stands in for FirebaseVision (named vision.VisionEntry in the code): the ML Vision entry of an
 * app, holding its ML context.
 */
package vision;

import com.google.android.gms.internal.firebase_ml.MlKitContext;

public final class VisionEntry {
    public final MlKitContext mlContext;

    public VisionEntry(MlKitContext mlContext) {
        this.mlContext = mlContext;
    }
}
