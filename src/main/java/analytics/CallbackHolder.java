/*
 * Carries a picture's bitmap callback to the step that processes the bitmap (MultiTaskRunnable
 * kind 25 reads it back as a BitmapResultCallback).
 */
package analytics;

import capture.CapturedPicture;

public final class CallbackHolder {
    public final CapturedPicture.BitmapCallback callback;

    public CallbackHolder(CapturedPicture.BitmapCallback callback) {
        this.callback = callback;
    }
}
