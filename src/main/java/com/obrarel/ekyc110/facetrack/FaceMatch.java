/*
 * Front-camera capture screen for a face-match step. onCreate checks the SDK session, configures
 * the camera facing front and hands the capture button to an ActionClickListener. Captured
 * pictures arriving in onPictureTaken are turned into a bitmap through a BitmapResultCallback.
 * Results returned under request code 4899 are relayed to this activity's caller.
 */
package com.obrarel.ekyc110.facetrack;

import actions.ActionClickListener;

import callbacks.BitmapResultCallback;

import shared.AppGlobals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obrarel.ekyc110.R;

import java.util.Objects;

import capture.CapturedPicture;

import camera.CameraFacing;

import ui.CameraActivity;

public class FaceMatch extends CameraActivity {
    /** Its external pictures directory keeps the captured selfie's copy (MultiTaskRunnable kind 25/13). */
    public final Context context = this;

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.act_face_match);

        this.rootView = this.findViewById(R.id.mainLayout);
        this.cameraView = this.findViewById(R.id.cameraView);

        // An invalid SDK session is reported through returnError with a fixed message.
        if(!AppGlobals.sdk.isValidSdk()) returnError("Invalid session");

        this.configureCamera();
        this.cameraView.setFacing(CameraFacing.FRONT);

        TextView messageView = this.findViewById(R.id.textMessage);
        Button captureBtn = this.findViewById(R.id.btnCapture);
        captureBtn.setOnClickListener(new ActionClickListener(3, this));
    }

    public static final int NO_VALUE = 0;
    @Override public final void onPictureTaken(CapturedPicture picture) {
        picture.toBitmap(new BitmapResultCallback(13, this));
    }

    /**
     * Called once the selfie is kept and its display started: the step that BaseActivity's
     * onPictureTaken takes at once, which this screen's onPictureTaken leaves until then.
     */
    public final void onCaptureDone() {
        dismissProgress();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 4899 is handled. Success forwards the received Intent unchanged to the
        // caller and finishes. A failure with data gives an error only when both STATUS and
        // MESSAGE extras exist and STATUS is "ERROR". Any other failure is ignored, and the screen
        // stays open.
        if (requestCode == 4899) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
            else if (data != null) {
                if(data.hasExtra("STATUS") && data.hasExtra("MESSAGE")) {
                    // Objects.equals keeps a missing STATUS value from throwing.
                    if(Objects.equals(data.getStringExtra("STATUS"), "ERROR")) {
                        returnError(data.getStringExtra("MESSAGE"));
                    }
                }
            }
        }
    }
}
