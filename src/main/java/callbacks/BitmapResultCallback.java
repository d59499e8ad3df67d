/*
 * Receives the bitmap of a picture that a screen has taken (CameraView's BitmapCallback, also
 * named capture.CaptureCallback) and processes it by the screen's kind: 13 the face-match selfie,
 * 20 a side of an ID card, any other a passport page. The processing is MultiTaskRunnable kind
 * 25, run on the thread the bitmap arrives on (the main thread).
 */
package callbacks;

import analytics.CallbackHolder;

import android.graphics.Bitmap;

import app.tasks.MultiTaskRunnable;

import capture.CapturedPicture;

public final class BitmapResultCallback implements CapturedPicture.BitmapCallback {
    public final int kind;
    /** The screen that took the picture: FaceMatch, MyKadOcr or PassportOcr, as kind says. */
    public final Object owner;

    public BitmapResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        new MultiTaskRunnable(25, bitmap, new CallbackHolder(this)).run();
    }
}
