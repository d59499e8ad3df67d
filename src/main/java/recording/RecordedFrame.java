/*
 * A frame kept while the liveness screens record: its picture and the camera's rotation in
 * degrees.
 */
package recording;

import android.graphics.Bitmap;

public final class RecordedFrame {
    public final Bitmap bitmap;
    public final int rotation;

    public RecordedFrame(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }
}
