/*
 * Stands in for CameraView's take-picture job: kind 0 takes a picture, kind 1 a snapshot; the
 * stand-in camera takes both from the image it shows (see CameraEngine).
 */
package engine;

import impl.PictureRequest;

public final class PictureTask implements Runnable {
    public final CameraEngine engine;
    public final PictureRequest request;
    public final boolean metering;
    public final int kind;

    public PictureTask(CameraEngine engine, PictureRequest request, boolean metering, int kind) {
        this.engine = engine;
        this.request = request;
        this.metering = metering;
        this.kind = kind;
    }

    @Override
    public void run() {
        engine.takePicture();
    }
}
