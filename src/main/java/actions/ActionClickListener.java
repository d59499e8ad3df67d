/*
 * A camera screen's shutter button. Kind 3, the one the code passes (FaceMatch, and the scan
 * screens' capture button), takes a picture: it schedules the picture on the camera engine as
 * CameraView's takePicture does, and the picture reaches the screen's
 * onPictureTaken(CapturedPicture) through its camera listener.
 */
package actions;

import android.view.View;

import engine.CameraEngine;
import engine.PictureTask;

import impl.PictureRequest;

import orchestrator.EngineState;

import ui.CameraActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final CameraActivity activity;

    public ActionClickListener(int kind, CameraActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CameraEngine engine = activity.cameraView.engine;
        engine.orchestrator.schedule("take picture", EngineState.BIND,
                new PictureTask(engine, new PictureRequest(), engine.pictureMetering, 0));
    }
}
