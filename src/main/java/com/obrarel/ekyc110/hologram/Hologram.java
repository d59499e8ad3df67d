/*
 * Camera screen in picture mode for a hologram check. onCreate loads a HologramModel from the
 * app's assets, sets up the camera with a FrameAnalyzer2 and a CameraEventHandler, and wires the
 * back and capture buttons to one listener class. It also creates a 30-second TimeoutTimer but
 * does not start it. The public fields hold views and capture state, open to the listener and
 * handler objects that receive this activity.
 */
package com.obrarel.ekyc110.hologram;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ekyc.ui.TimeoutTimer;

import app.face.liveness.CameraEventHandler;
import app.face.liveness.FrameAnalyzer2;

import com.obrarel.ekyc110.R;

import frames.FrameListener;

import holograms.HologramClickListener;

import java.io.IOException;

import models.HologramModel;

import controls.CameraMode;

import ui.CameraActivity;

public class Hologram extends CameraActivity{

    public TextView statusText, infoText, detailText, resultText;
    public Button actionButton;
    public HologramModel hologramModel;
    public int inputSize;
    public RelativeLayout overlayLayout;
    public TimeoutTimer countdownTimer;
    public final int timeoutSeconds = 30;
    /**
     * Starts equal to timeoutSeconds, which is 30.
     */
    public int secondsLeft = timeoutSeconds;

    public boolean isCapturing = false;

    public final float thresholdValue = 30f;
    /**
     * Only mapConfidence has an explicit initializer, but float fields default to 0, so all three
     * start at 0.
     */
    public float hibiscusConfidence, lineConfidence, mapConfidence = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hologram_label);
        this.rootView = this.findViewById(R.id.liveness);
        cameraView = findViewById(R.id.cameraView);

        try {
            // If the asset load throws IOException, the error is only logged, and hologramModel
            // and inputSize keep their defaults of null and 0.
            hologramModel = HologramModel.load(getAssets());
            inputSize = HologramModel.INPUT_SIZE;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(tag, e.toString());
        }

        this.configureCamera();

        ImageView btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new HologramClickListener(this, 0));

        statusText = findViewById(R.id.text_status);
        infoText = findViewById(R.id.text_info);
        detailText = findViewById(R.id.text_detail);
        resultText = findViewById(R.id.text_result);
        overlayLayout = findViewById(R.id.overlay_container);

        actionButton = findViewById(R.id.btnCapture);
        actionButton.setOnClickListener(new HologramClickListener(this, 1));

        // The duration is timeoutSeconds in milliseconds: 30 * 1000 = 30000.
        countdownTimer = new TimeoutTimer(Hologram.this, timeoutSeconds*1000, 3);
    }

    @Override
    public final FrameListener createCameraConfig() {
        return new FrameAnalyzer2(this, 2);
    }

    @Override
    public final void configureCamera() {
        // The base configuration runs first; picture mode and the event handler are then applied
        // on top of it.
        super.configureCamera();
        this.cameraView.setMode(CameraMode.PICTURE);
        this.cameraView.addCameraListener(new CameraEventHandler(Hologram.this, 4));
    }
}
