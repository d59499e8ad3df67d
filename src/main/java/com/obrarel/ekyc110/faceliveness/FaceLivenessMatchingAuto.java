/*
 * Runs a camera screen that checks where a user's face sits and how the head is turned before an
 * automatic liveness step. onCreate reads the intent options and, if camera permission is already
 * held, sets up the CameraView, binds views, creates a timeout timer and prepares paints;
 * otherwise it requests permission, and onRequestPermissionsResult repeats the same setup.
 * evaluateFaces takes the detected faces, picks the widest one, checks its head angles, and maps
 * its box into view pixels. It then tests that box against an outer and an inner guide rectangle
 * and returns a status code, updating the shared fields faceInFrame, faceStatus and frameCounter
 * as it goes. resetState and cancelDetection clear per-attempt state, and the lifecycle callbacks
 * open, close and destroy the camera.
 */
package com.obrarel.ekyc110.faceliveness;

import processing.FrameProcessor;

import detection.AnalyzerBuilder;

import shared.AppGlobals;

import buffer.FrameBuffer;

import facedetect.AnalyzerConfig;

import facedetect.TrackedFace;

import tracking.FaceTracker;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;

import com.obrarel.ekyc110.R;

import app.ekyc.ui.TimeoutTimer;

import app.face.liveness.AutoUiRunnable;
import app.face.liveness.CameraEventHandler;
import app.face.liveness.FrameAnalyzer2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.BaseActivity;

import compat.PermissionRequester;

public class FaceLivenessMatchingAuto extends BaseActivity {

    /**
     * Set true by evaluateFaces only when all head angles of the widest face are in range; it is
     * left unchanged when the face list is empty.
     */
    public boolean faceInFrame;

    //Ui elements
    public CameraView cameraView;
    public TextView statusText;
    public Button actionButton;
    public ImageView previewImage;

    public RelativeLayout overlayLayout;


    //timeout timer
    public TimeoutTimer timeoutTimer;
    public boolean exportFace;

    public boolean extractionRunning = false;

    /**
     * startRecording proceeds only while both videoRecording and videoSaved are false, and
     * resetState clears all three.
     */
    public Boolean photoTaken=false, videoRecording=false, videoSaved=false;

    public final FrameProcessor frameProcessor = new FrameProcessor(2);
    public FaceTracker analyzer;

    public final ArrayList frameResults = new ArrayList<>();

    public long startTimeNanos = System.nanoTime();
    public final Paint redPaint = new Paint();
    public final Paint bluePaint = new Paint();
    public final Paint greenPaint = new Paint();
    public final Paint yellowPaint = new Paint();

    /**
     * Scale factors for face box coordinates: width maps onto shortSide and height onto longSide
     * in evaluateFaces.
     */
    public int referenceWidth=0;
    public int referenceHeight=0;
    /**
     * Overwritten on every non-empty evaluateFaces call from the CameraView's current size, so
     * either orientation gives the same guide layout.
     */
    public int shortSide = 0;
    public int longSide = 0;

    public final String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};


    public String cameraFacing = "FRONT";

    public final int sessionMode = 1;


    public String mediaPath;

    public final int frameLimit = 60;
    /**
     * Counts accepted frames; any pose failure, any placement result other than 2, or resetState
     * sets it back to 0.
     */
    public int frameCounter = 0;

    /**
     * Codes written by evaluateFaces: 1 pose accepted, 3 eulerX at or below -10, 2 eulerX at or
     * above 20, 4 eulerY below -12.5, 5 eulerY above 12.5.
     */
    public int faceStatus = 1;
    public final Float eyeThreshold = 0.4f;
    public boolean faceLost = false;
    public boolean timedOut = false;
    /**
     * Set once frameLimit frames were counted and the recording stops; no recording starts after
     * it, and the detection timeout then changes nothing.
     */
    public boolean frameTaken = false;
    /**
     * Compared against smilingProbability in evaluateFaces.
     */
    public final Float smileThreshold = 0.3f;
    /**
     * Once true, frames start counting; it becomes true either from the intent or after the
     * smile-then-closed-eyes check passes.
     */
    public boolean skipActiveLiveness = false;

    public final FrameBuffer frameBuffer = new FrameBuffer();
    public boolean analysisRunning = false;

    public final boolean allowRetry = true;

    public final ArrayList pendingFrames = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facial_liveness_main);
        rootView = findViewById(R.id.root_view);

        Log.d(tag, "onCreate");


        if (!AppGlobals.sdk.isValidSdk()) {
            returnError("Invalid session");
        }

        Intent i = getIntent();
        exportFace = i.getBooleanExtra("EXPORT_FACE", false);
        cameraFacing = i.getStringExtra("CAMERA_FACING");
        // Inverted: if the extra is absent or false, active liveness is skipped from the start.
        skipActiveLiveness = !getIntent().getBooleanExtra("ACTIVATE_ACTIVE_LIVENESS", false);

        // Setup runs only with the permission already held; request code 10 sends the user's
        // answer to onRequestPermissionsResult, which runs the same four steps.
        if (AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
            setupCamera();
            bindViews();
            timeoutTimer = new TimeoutTimer(this, 1);
            initPaints();
        }
        else {
            PermissionRequester.requestPermissions(FaceLivenessMatchingAuto.this, requiredPermissions, 10);
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 10 is handled; any exception during setup ends the screen through
        // returnError.
        if (requestCode == 10) {
            try {
                if (AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
                    setupCamera();
                    bindViews();
                    timeoutTimer = new TimeoutTimer(this, 1);
                    initPaints();
                }
                else {
                    returnError("Missing Camera & Record Audio Permissions");
                }
            }catch (Exception ex) {
                ex.printStackTrace();
                returnError("Failed getting permissions, please try again");
            }
        }
    }

    /**
     * Ties the camera to this activity's lifecycle, chooses front or back from the intent string,
     * uses picture mode with audio off, and hands the view a FrameAnalyzer2 and a
     * CameraEventHandler that both hold this activity; the face analyzer is built for session mode
     * 1.
     */
    public final void setupCamera() {
        cameraView = findViewById(R.id.cameraView);

        cameraView.setLifecycleOwner(this);
        cameraView.setFacing(BaseActivity.parseCameraFacing(cameraFacing));
        cameraView.setMode(controls.CameraMode.PICTURE);
        cameraView.addFrameProcessor(new FrameAnalyzer2(this,0));

        cameraView.setAudio(controls.AudioMode.OFF);

        cameraView.addCameraListener(new CameraEventHandler(this, 2));
        analyzer = AnalyzerBuilder.build(new AnalyzerConfig(sessionMode));
    }

    public final void bindViews() {
        statusText = findViewById(R.id.statusText);
        TextView uiInstructionText = findViewById(R.id.uiInstructionText);
        actionButton = findViewById(R.id.actionButton);
        overlayLayout = findViewById(R.id.overlayLayout);
        previewImage = findViewById(R.id.previewImage);

        ImageView imageView = findViewById(R.id.animatedSquare);

        // The action button starts hidden.
        statusText.setText(R.string.uif_instruction_clear);
        actionButton.setVisibility(View.GONE);
    }


    /**
     * Four stroke-only paints; yellow is drawn twice as thick as the others.
     */
    public final void initPaints() {
        redPaint.setAntiAlias(true);
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(2.0f);

        bluePaint.setAntiAlias(true);
        bluePaint.setColor(Color.BLUE);
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setStrokeWidth(2.0f);

        greenPaint.setAntiAlias(true);
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setStrokeWidth(2.0f);

        yellowPaint.setAntiAlias(true);
        yellowPaint.setColor(Color.YELLOW);
        yellowPaint.setStyle(Paint.Style.STROKE);
        yellowPaint.setStrokeWidth(4.0f);
    }

    public final void resetState() {
        Log.d(tag, "reset");
        photoTaken = false;
        videoRecording = false;
        videoSaved = false;
        frameCounter = 0;
        pendingFrames.clear();

        // The UI update is posted with runOnUiThread, so it runs on the main thread whatever
        // thread calls resetState.
        runOnUiThread(new AutoUiRunnable(this,0));
    }

    /**
     * Returns 1 for an empty list, 2 when the mapped face box fits inside the outer guide and
     * covers the inner guide, 3 when neither holds, 6, 4 or 5 for the size cases below, and
     * otherwise keeps 1.
     */
    public final int evaluateFaces(List<TrackedFace> faces) {
        int result = 1;

        if (faces.size()>0) {
            int newLongSide = Math.max(cameraView.getHeight(), cameraView.getWidth());
            int newShortSide = Math.min(cameraView.getHeight(), cameraView.getWidth());

            longSide = newLongSide;
            shortSide = newShortSide;

            // A 1080x1920 view gives ratio 1.78, so the inner band spans 6/16 to 11/16 of the long
            // side; a 1080x2400 view gives 2.22, which narrows it to 7/16 to 10/16.
            float ratio = (float) longSide / shortSide;
            int topMulti = 6;
            int bottomMulti = 11;
            if (!(ratio < 2f)) {
                topMulti = 7;
                bottomMulti = 10;

            }

            // For 1080x1920: outer guide is (50, 240, 1030, 1800) and inner guide is (270, 720,
            // 810, 1320); integer division truncates each edge.
            int top = 2 * longSide / 16;
            int bottom = 15 * longSide / 16;
            int _left = 50;
            int _right = shortSide - 50;

            int y_top = topMulti * longSide / 16;
            int y_bottom = bottomMulti * longSide / 16;
            int y_left = 4 * shortSide / 16;
            int y_right = 12 * shortSide / 16;

            Rect outerGuide = new Rect(_left, top, _right, bottom);
            Rect innerGuide = new Rect(y_left, y_top, y_right, y_bottom);

            TrackedFace biggestFace = null;

            // The first face seeds the choice, and only a strictly wider box replaces it, so ties
            // keep the earlier face.
            for (TrackedFace face : faces) {
                if (biggestFace == null) {
                    biggestFace = face;
                }
                if (face.boundingBox.width() > biggestFace.boundingBox.width()) {
                    biggestFace = face;
                }
            }
            // eulerX bounds are exclusive, while the eulerY and eulerZ bounds are inclusive.
            if ((biggestFace.eulerX > -10) && (biggestFace.eulerX < 20) && (biggestFace.eulerY >= -12.5) && (biggestFace.eulerY <= 12.5) && (biggestFace.eulerZ >= -7.5) && (biggestFace.eulerZ <= 7.5)) {
                faceInFrame = true;
                faceStatus = 1;

                if (!skipActiveLiveness) {
                    // a probability outside [0, 1] is treated as missing (NaN), which passes no
                    // threshold
                    float smiling = biggestFace.smilingProbability;
                    // A smile above 0.3 together with both eyes below 0.4 in the same frame
                    // satisfies active liveness and stops recording.
                    if ((!(smiling < 0f) && !(smiling > 1f) ? smiling : Float.NaN) > smileThreshold) {
                        float rightEye = biggestFace.rightEyeOpenProbability;
                        if (biggestFace.leftEyeOpenProbability < eyeThreshold
                                && (!(rightEye < 0f) && !(rightEye > 1f) ? rightEye : Float.NaN) < eyeThreshold) {
                            skipActiveLiveness = true;
                            stopRecording();
                        }
                    }
                }

                if (skipActiveLiveness) {
                    frameCounter += 1;
                }

            } else {
                // The first failing angle in this order sets faceStatus; a face failing only on
                // eulerZ leaves faceStatus as it was, but still clears faceInFrame and
                // frameCounter.
                if (biggestFace.eulerX <= -10) {
                    faceStatus = 3;
                } else if (biggestFace.eulerX >= 20) {
                    faceStatus = 2;
                } else if (biggestFace.eulerY < -12.5) {
                    faceStatus = 4;
                } else if (biggestFace.eulerY > 12.5) {
                    faceStatus = 5;
                }
                faceInFrame = false;
                frameCounter = 0;
            }
            Log.d(tag, "Frame counter : " + String.valueOf(frameCounter));

            //create bitmap
            Bitmap bitmap = Bitmap.createBitmap(shortSide, longSide, Bitmap.Config.ARGB_8888);
            //create canvas
            Canvas canvas = new Canvas(bitmap);

            // The x axis is mirrored. Example: referenceWidth 480, referenceHeight 640 and a
            // 1080x1920 view give scales 2.25 and 3. A box centred at (240, 320), sized 200x240,
            // then maps to (315, 600, 765, 1320).
            Rect bounds = biggestFace.boundingBox;
            float x = bounds.centerX();
            float rotX = shortSide - (float) shortSide / referenceWidth * x;
            float rotY = (float) longSide / referenceHeight * bounds.centerY();
            float halfWidth = (float) shortSide / referenceWidth * (bounds.width() / 2.0f);
            float halfHeight = (float) longSide / referenceHeight * (bounds.height() / 2.0f);
            Rect adjustedBounds = new Rect((int) (rotX - halfWidth), (int) (rotY - halfHeight), (int) (rotX + halfWidth), (int) (rotY + halfHeight));

            // With the example box, rectStatus is true and rectStatus2 is false, because the inner
            // guide's left edge 270 is left of 315.
            boolean rectStatus = containsRect(adjustedBounds, outerGuide);
            boolean rectStatus2 = containsRect(innerGuide, adjustedBounds);

            // Example: vs outer, 450x720 is not bigger than 980x1560 in either side, giving 0; vs
            // inner, it is taller than 600 but not wider than 540, giving 1. The chain below
            // therefore returns 5.
            int sizeStatus = compareDimensions(adjustedBounds, outerGuide);
            int sizeStatus2 = compareDimensions(adjustedBounds, innerGuide);

            //check rect status and size status

            if (rectStatus && rectStatus2) {
                result = 2;
            } else if (!rectStatus && !rectStatus2) {
                result = 3;
                frameCounter = 0;
            } else if (sizeStatus == 0 && sizeStatus2 == 2) {
                result = 6;
                frameCounter = 0;
            } else if (sizeStatus == 2 || sizeStatus == 1) {
                result = 4;
                frameCounter = 0;
            } else if (sizeStatus2 == 0 || sizeStatus2 == 1) {
                result = 5;
                frameCounter = 0;
            } else {
                frameCounter = 0;
            }
        }else{
            result = 1;
        }

        return result;
    }


    public final void stopRecording() {
        // Acts only when the check on cameraView.engine passes; otherwise nothing happens.
        if (cameraView.engine.isTakingVideo()) {
            Log.e(tag, "stopVideo");
            cameraView.stopVideo();
        }
    }

    public final void startRecording() {
        if (!videoRecording && !videoSaved) {
            Log.d(tag, "takeVideo");
            // The flag is set before the camera check, so a later call returns early even when
            // this one skipped starting.
            videoRecording = true;
            if (cameraView.engine.isTakingVideo()) {
                return;
            }
            // Output goes to video.mp4 in the app's external files directory.
            cameraView.takeVideo(new File(getExternalFilesDir(null), "video.mp4"));
        }
    }

    /**
     * timeoutTimer is assigned only during permission-gated setup, so this needs that setup to
     * have run.
     */
    public final void cancelDetection() {
        timeoutTimer.cancel();
        frameResults.clear();
        analysisRunning = false;
    }

    /**
     * Both comparisons are strict, so equal heights or widths count as not bigger.
     */
    public static int compareDimensions(Rect rect1, Rect rect2) {
        boolean result1 = rect1.bottom - rect1.top > rect2.bottom - rect2.top;
        //rect1 width is bigger than rect2
        boolean result2 = rect1.right - rect1.left > rect2.right - rect2.left;

        if (!result1 && !result2) {
            //rect1 is bigger than rect2 in no dimension
            return 0;
        } else if (result1 && result2) {
            //if rect1 is completely bigger than rect2
            return 2;
        } else {
            //both rects have one side dimension which is bigger than each other
            return 1;
        }
    }

    /**
     * Edges are inclusive, so a rectangle counts as containing an identical one.
     */
    public static boolean containsRect(Rect element, Rect container) {
        return container.top <= element.top &&
                container.left <= element.left &&
                container.right >= element.right &&
                container.bottom >= element.bottom;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // cameraView stays null until the permission-gated setup runs, hence the checks in all
        // three lifecycle callbacks.
        if(cameraView != null)
            cameraView.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(cameraView != null)
            cameraView.close();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(cameraView != null)
            cameraView.open();
    }

}
