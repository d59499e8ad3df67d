/*
 * Runs a camera screen that checks face placement and head pose before liveness verification,
 * using a FaceAnalyzer built through FaceAnalyzerFactory on the app's FaceDetector. onCreate reads
 * the intent options. With camera permission already held, setupScreen sets up the camera, the
 * detector, the views, a timeout timer and the paints; otherwise it requests permission with code
 * 10, and onRequestPermissionsResult runs the same setup. evaluateFaces picks the widest face, and
 * a single frame with a smiling probability above the threshold marks active liveness as done.
 * It then maps the face box into view pixels and classifies its fit against an outer and an inner
 * guide rectangle. resetState and cancelDetection clear per-attempt state, while the lifecycle
 * callbacks open, close and destroy the camera.
 */
package com.obrarel.ekyc110.faceliveness;

import processing.FrameProcessor;

import shared.AppGlobals;

import buffer.FrameBuffer;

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

import app.face.liveness.FrameAnalyzer2;
import app.face.liveness.CameraEventHandler;
import app.face.liveness.HmsUiRunnable;

import face.Face;
import face.FaceAnalyzer;
import face.FaceDetectorOptions;

import app.mlkit.face.FaceAnalyzerFactory;

import mlapp.FaceDetector;

import java.util.ArrayList;
import java.util.List;

import ui.BaseActivity;

import compat.PermissionRequester;

import controls.AudioMode;
import controls.CameraMode;

public class FaceLivenessMatchingHMS extends BaseActivity {

    /**
     * True only when the widest face's head angles all fall in range; every failing branch clears
     * it, and an empty list leaves it unchanged.
     */
    public boolean faceDetected;

    //Ui elements
    public CameraView cameraView;
    public TextView statusText;
    public Button actionButton;
    public ImageView previewImage;

    public RelativeLayout overlayLayout;


    //timeout timer
    public TimeoutTimer timeoutTimer;

    public boolean exportFace;

    public boolean photoTaken = false;
    public boolean videoRecording = false;
    public boolean videoSaved = false;

    public boolean extractionRunning = false;



    /**
     * Created by setupScreen, once camera permission is held.
     */
    public FaceAnalyzer detector;


    public long startTimeNanos = System.nanoTime();
    public final Paint redPaint = new Paint();
    public final Paint bluePaint = new Paint();
    public final Paint greenPaint = new Paint();
    public final Paint yellowPaint = new Paint();

    /**
     * Scale factors for face box coordinates: width maps onto shortSide and height onto longSide.
     */
    public int referenceWidth=0;
    public int referenceHeight=0;
    public int shortSide = 0;
    public int longSide = 0;

    public final String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};


    public String cameraFacing = "FRONT";


    public String mediaPath;

    public final int frameLimit = 60;
    /**
     * evaluateFaces and resetState only ever set this back to 0.
     */
    public int frameCounter = 0;

    /**
     * Codes: 1 pose accepted, 2 eulerX at or below -10, 3 eulerX at or above 20, 4 eulerY below
     * -12.5, 5 eulerY above 12.5.
     */
    public int faceStatus = 1;
    public boolean faceLost = false;
    /**
     * Compared against the smiling probability in evaluateFaces.
     */
    public final Float smileThreshold = 0.3f;
    /**
     * Starts as the inverse of the ACTIVATE_ACTIVE_LIVENESS extra; once true, only a new activity
     * instance clears it, since resetState does not touch it.
     */
    public boolean activeLivenessDone = false;

    public final FrameBuffer frameBuffer = new FrameBuffer();
    public boolean analysisRunning = false;

    public final ArrayList frameResults = new ArrayList<>();
    public final boolean allowRetry = true;

    public final ArrayList pendingFrames = new ArrayList<>();
    public final FrameProcessor frameProcessor = new FrameProcessor(2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facial_liveness_main);
        rootView = findViewById(R.id.root_view);

        if (!AppGlobals.sdk.isValidSdk()) {
            returnError("Invalid session");
        }

        Intent i = getIntent();
        exportFace = i.getBooleanExtra("EXPORT_FACE", false);
        cameraFacing = i.getStringExtra("CAMERA_FACING");
        activeLivenessDone = !getIntent().getBooleanExtra("ACTIVATE_ACTIVE_LIVENESS", false);

        // Without the permission, every view, the detector and timeoutTimer stay null until
        // onRequestPermissionsResult runs the same setup.
        if (AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
            setupScreen();
        }
        else {
            PermissionRequester.requestPermissions(FaceLivenessMatchingHMS.this, requiredPermissions, 10);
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
                    setupScreen();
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
     * Sets up the camera, the detector, the views, a timeout timer and the paints.
     */
    public final void setupScreen() {
        cameraView = findViewById(R.id.cameraView);

        cameraView.setLifecycleOwner(this);
        cameraView.setFacing(BaseActivity.parseCameraFacing(cameraFacing));
        cameraView.setMode(CameraMode.PICTURE);
        // The view receives a FrameAnalyzer2 and a CameraEventHandler, both holding this
        // activity.
        cameraView.addFrameProcessor(new FrameAnalyzer2(this,1));

        cameraView.setAudio(AudioMode.OFF);

        cameraView.addCameraListener(new CameraEventHandler(this, 3));
        FaceDetectorOptions opt = new FaceDetectorOptions(1, 2);
        FaceDetector runtime = FaceDetector.getInstance();
        // The analyzer is built by a FaceAnalyzerFactory wrapped around the shared
        // FaceDetector instance, with the options built just above.
        detector = new FaceAnalyzerFactory(runtime).createAnalyzer(opt);


        statusText = findViewById(R.id.statusText);
        TextView uiInstructionText = findViewById(R.id.uiInstructionText);
        actionButton = findViewById(R.id.actionButton);
        overlayLayout = findViewById(R.id.overlayLayout);
        previewImage = findViewById(R.id.previewImage);

        ImageView imageView = findViewById(R.id.animatedSquare);

        statusText.setText(2131886262);
        actionButton.setVisibility(View.GONE);

        timeoutTimer = new TimeoutTimer(this, 2);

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
        // Yellow is drawn twice as thick as the other stroke paints.
        yellowPaint.setStyle(Paint.Style.STROKE);
        yellowPaint.setStrokeWidth(4.0f);
    }

    /**
     * Returns 1 for an empty list, 2 when the mapped box fits the outer guide and covers the inner
     * guide, 3 when neither holds, 6, 4 or 5 for the size cases, and otherwise 1.
     */
    public final int evaluateFaces(List<Face> faces) {
        int result = 1;

        if (faces.size()>0) {
            int newLongSide = Math.max(cameraView.getHeight(), cameraView.getWidth());
            int newShortSide = Math.min(cameraView.getHeight(), cameraView.getWidth());

            longSide = newLongSide;
            shortSide = newShortSide;

            float ratio = (float) longSide / shortSide;
            int topMulti = 6;
            int bottomMulti = 11;
            // For a 1080x2400 view (ratio 2.22), the guides become outer (50, 300, 1030, 2250) and
            // inner (270, 1050, 810, 1500).
            if (!(ratio < 2f)) {
                topMulti = 7;
                bottomMulti = 10;

            }

            int top = 2 * longSide / 16;
            int bottom = 15 * longSide / 16;
            int left = 50;
            int right = shortSide - 50;

            int y_top = topMulti * longSide / 16;
            int y_bottom = bottomMulti * longSide / 16;
            int y_left = 4 * shortSide / 16;
            int y_right = 12 * shortSide / 16;

            Rect outerGuide = new Rect(left, top, right, bottom);
            Rect innerGuide = new Rect(y_left, y_top, y_right, y_bottom);

            //create bitmap
            Bitmap bitmap = Bitmap.createBitmap(shortSide, longSide, Bitmap.Config.ARGB_8888);
            //create canvas
            Canvas canvas = new Canvas(bitmap);

            Face biggestFace = null;

            // Only a strictly wider box replaces the current pick, so ties keep the earlier face.
            for (Face face : faces) {
                if (biggestFace == null) {
                    biggestFace = face;
                }
                if (face.boundingBox.width() > biggestFace.boundingBox.width()) {
                    biggestFace = face;
                }
            }

            // eulerX bounds are exclusive; the eulerY and eulerZ bounds are inclusive.
            if ((biggestFace.eulerX > -10) && (biggestFace.eulerX < 20) && (biggestFace.eulerY >= -12.5) && (biggestFace.eulerY <= 12.5) && (biggestFace.eulerZ >= -7.5) && (biggestFace.eulerZ <= 7.5)) {
                faceDetected = true;
                faceStatus = 1;

                if (!activeLivenessDone) {
                    // A single frame above 0.3 is enough; the flag then stays set and
                    // stopRecording is called.
                    if (biggestFace.emotions.smilingProbability > smileThreshold) {
                        activeLivenessDone = true;
                        stopRecording();

                    }
                }

            } else {
                // The first failing angle sets faceStatus; a face failing only on eulerZ keeps its
                // previous faceStatus.
                if (biggestFace.eulerX <= -10) {
                    faceStatus = 2;
                    faceDetected = false;
                    frameCounter = 0;
                } else if (biggestFace.eulerX >= 20) {
                    faceStatus = 3;
                    faceDetected = false;
                    frameCounter = 0;
                } else if (biggestFace.eulerY < -12.5) {
                    faceStatus = 4;
                    faceDetected = false;
                    frameCounter = 0;
                } else if (biggestFace.eulerY > 12.5) {
                    faceStatus = 5;
                    faceDetected = false;
                    frameCounter = 0;
                }else{
                    faceDetected = false;
                    frameCounter = 0;
                }

            }
            Log.d(tag, "Euler X : " + String.valueOf(biggestFace.eulerX));
            Log.d(tag, "Euler Y : " + String.valueOf(biggestFace.eulerY));
            Log.d(tag, "Euler Z : " + String.valueOf(biggestFace.eulerZ));
            Log.d(tag, "Frame counter : " + String.valueOf(frameCounter));

            // Mirrored x. Example: referenceWidth 720, referenceHeight 1280 and a 1080x2400 view
            // give scales 1.5 and 1.875. A box centred at (360, 640), sized 300x400, then maps to
            // (315, 825, 765, 1575).
            Rect bounds = biggestFace.boundingBox;
            float x = bounds.centerX();
            float rotX = shortSide - (float) shortSide / referenceWidth * x;
            float rotY = (float) longSide / referenceHeight * bounds.centerY();
            float halfWidth = (float) shortSide / referenceWidth * (bounds.width() / 2.0f);
            float halfHeight = (float) longSide / referenceHeight * (bounds.height() / 2.0f);
            Rect adjustedBounds = new Rect((int) (rotX - halfWidth), (int) (rotY - halfHeight), (int) (rotX + halfWidth), (int) (rotY + halfHeight));

            // In the example, the box fits inside the outer guide, but does not cover the inner
            // guide, whose left edge 270 lies outside 315.
            boolean rectStatus = containsRect(adjustedBounds, outerGuide);
            boolean rectStatus2 = containsRect(innerGuide, adjustedBounds);

            // Example: 450x750 is bigger than the outer guide in neither side, giving 0; vs inner
            // (540x450) it is taller only, giving 1, so the result is 5.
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


    public final void resetState() {
        Log.d(tag, "reset");
        photoTaken = false;
        videoRecording = false;
        videoSaved = false;
        frameCounter = 0;
        pendingFrames.clear();

        // Posted with runOnUiThread so the UI work runs on the main thread.
        runOnUiThread(new HmsUiRunnable(this,6));
    }

    public final void stopRecording() {
        // Acts only when the check on cameraView.engine passes.
        if (cameraView.engine.isTakingVideo()) {
            Log.d(tag, "stopVideo");
            cameraView.stopVideo();
        }
    }

    public final void cancelDetection() {
        // Needs the permission-gated setupScreen, because timeoutTimer is assigned there.
        timeoutTimer.cancel();
        frameResults.clear();
        analysisRunning = false;
    }

    /**
     * Strict comparisons: an equal side does not count as bigger.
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
     * Edges are inclusive, so an identical rectangle counts as contained.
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

        // cameraView is null until camera permission is held, hence the checks in all
        // three callbacks.
        if(cameraView != null) {
            cameraView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(cameraView != null) {
            cameraView.close();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

        if(cameraView != null) {
            cameraView.open();
        }
    }
}
