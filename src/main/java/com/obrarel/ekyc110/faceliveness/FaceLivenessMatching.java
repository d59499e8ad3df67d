/*
 * Runs a selfie-matching camera screen. After checking the session and camera permission, it wires
 * a CameraView with a CameraEventHandler, a visible capture button, a close button and two
 * countdown timers for 3-second and 5-second stages. The listeners and timers receive this
 * activity plus an index, so they can reach its public fields such as the title, subtitle, hint,
 * progress views and exportFace. The camera follows the activity lifecycle, opening in onResume
 * and closing in onPause.
 */
package com.obrarel.ekyc110.faceliveness;

import shared.AppGlobals;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.obrarel.ekyc110.R;

import app.face.liveness.CameraEventHandler;
import app.face.liveness.MatchingClickListener;
import app.face.liveness.MatchingCountdownTimer;

import ui.BaseActivity;

import compat.PermissionRequester;

public class FaceLivenessMatching extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    public final String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Read from the preview_duration_face integer resource each time setupViews runs.
     */
    public int previewDuration;
    /**
     * Start equal to firstStageSeconds and secondStageSeconds, the lengths of the two timer
     * stages.
     */
    public int remainingFirst = 3;
    public int remainingSecond = 5;
    public TextView titleText;
    public TextView subtitleText;
    public TextView hintText;
    /**
     * Shown while the video is being recorded.
     */
    public TextView recordingView;
    public ProgressBar progressBar;
    public MatchingCountdownTimer firstTimer;
    public MatchingCountdownTimer secondTimer;
    public RelativeLayout overlayLayout;
    public String exportPath;
    public CameraView cameraView;
    public Button captureButton;
    public String cameraFacing = "FRONT";
    public final int firstStageSeconds = 3;
    public final int secondStageSeconds = 5;
    public boolean exportFace;
    /**
     * Needs camera permission, so it is called either directly from onCreate or after the
     * permission result. MatchingClickListener index 0 goes to the capture button and 1 to the
     * close button. MatchingCountdownTimer index 0 runs 3000 ms and index 1 runs 5000 ms.
     */
    public final void setupViews(){
        previewDuration = getResources().getInteger(R.integer.preview_duration_face);

        cameraView = findViewById(R.id.view_camera);
            cameraView.setLifecycleOwner(this);
        cameraView.setFacing(BaseActivity.parseCameraFacing(cameraFacing));
            cameraView.addCameraListener(new CameraEventHandler(this,1));
            progressBar = findViewById(R.id.progressBar);
            captureButton = findViewById(R.id.button_capture);
            captureButton.setVisibility(View.VISIBLE);
            captureButton.setOnClickListener(new MatchingClickListener(this,0));
        ImageView closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new MatchingClickListener(this,1));
        titleText = findViewById(R.id.text_state);

        titleText.setText(R.string.title_selfie_match_evaluation);
        subtitleText = findViewById(R.id.text_subtitle);
        overlayLayout = findViewById(R.id.layout_overlay);
        hintText = findViewById(R.id.text_hint);
        recordingView = findViewById(R.id.view_recording);
        firstTimer = new MatchingCountdownTimer(this,firstStageSeconds*1000,0);
        secondTimer = new MatchingCountdownTimer(this,secondStageSeconds*1000,1);

    }

    /**
     * The close button asks whether to leave the screen, as the back key does.
     */
    public final void handleSecondaryClick() {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_liveness_match_activity);
        rootView=findViewById(2131296739);

        if(!AppGlobals.sdk.isValidSdk()){
            returnError("Invalid session");
        }
        Intent intent = getIntent();

        // EXPORT_FACE defaults to false. CAMERA_FACING replaces the FRONT default and may be null;
        // it is read before setupViews parses it.
        exportFace = intent.getBooleanExtra("EXPORT_FACE", false);
        cameraFacing = intent.getStringExtra("CAMERA_FACING");
        if ((AppGlobals.hasPermissions(baseActivity, requiredPermissions))) { // get Permission For Camera
            setupViews();
        } else{
        PermissionRequester.requestPermissions(this, requiredPermissions, 10);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when setupViews never ran because permission was not granted; the same check guards
        // onPause and onResume.
        if (cameraView != null) {
            cameraView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.close();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 10, the one used in onCreate, is handled. A denial or an exception is
        // reported through returnError rather than retrying the request.
        if (requestCode == 10) {
            try {

                if ((AppGlobals.hasPermissions(baseActivity, requiredPermissions))) {
                    setupViews();
                } else {
                    returnError("Missing Camera & Record Audio Permissions");
                }
            } catch (Exception e) {
                e.printStackTrace();
                returnError("Failed getting permissions, please try again");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.open();
        }
    }
}
