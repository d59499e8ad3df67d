/*
 * Stands in for CameraX's still-capture request. No CameraX camera runs in this app (its pictures
 * come from the CameraView stand-in), so the picture fails as CameraX's does with no active camera.
 */
package imagecapture;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public final class TakePictureResolver implements CallbackToFutureAdapter.Resolver<Object> {
    public final CaptureNode node;
    public final int quality;
    public final int rotation;

    public TakePictureResolver(CaptureNode node, int quality, int rotation) {
        this.node = node;
        this.quality = quality;
        this.rotation = rotation;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        completer.setException(new IllegalStateException("Camera is not active."));
        return "takePicture";
    }
}
