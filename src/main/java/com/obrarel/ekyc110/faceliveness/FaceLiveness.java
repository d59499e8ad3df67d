/*
 * Runs a camera-based face liveness check. It sets up a CameraView with a frame analyzer and one
 * of two face detection backends, chosen by whether Huawei Mobile Services are available. For each
 * detection result, an evaluate method picks the widest face and sorts its head pose into a
 * faceStatus code. It then maps the face's bounding box from frame coordinates onto the preview
 * and returns a placement code by comparing that box with an outer frameRect and an inner faceBox.
 * Pose checks share captureReady, frameCounter and faceDetected across calls, and arming
 * captureReady calls stopRecording. finishRecording then uploads the file held in an ObjectWrapper
 * through the session's ApiRequest, with a CredentialCallback receiving the response.
 */
package com.obrarel.ekyc110.faceliveness;

import detection.AnalyzerBuilder;

import shared.AppGlobals;

import config.ActivityConfig;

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

import app.callback.ObjectWrapper;
import credential.CredentialCallback;
import app.ekyc.upload.ApiRequest;
import app.face.liveness.CameraEventHandler;
import app.face.liveness.FrameAnalyzer;
import app.mlkit.face.FaceAnalyzerFactory;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.otaliastudios.cameraview.CameraView;
import com.obrarel.ekyc110.R;

import face.Face;
import face.FaceAnalyzer;
import face.FaceDetectorOptions;
import face.FaceFeatures;

import mlapp.FaceDetector;

import java.io.File;
import java.util.List;

import controls.CameraMode;

import compat.PermissionRequester;

import ui.BaseActivity;

public class FaceLiveness extends BaseActivity {

    /**
     * Checked in onCreate and again in onRequestPermissionsResult, where request code 10 links the
     * request to its result.
     */
    public final String[] requiredPermissions = {Manifest.permission.CAMERA};
    public boolean isFinished;
    public CameraView cameraView;
    /**
     * Replaced in onCreate by the CAMERA_FACING extra, which getStringExtra returns as null when
     * the intent lacks it; initViews passes it to BaseActivity.parseCameraFacing.
     */
    public String cameraFacing = "FRONT";

    /**
     * Stroke paints configured in onCreate only on the branch where camera permission is already
     * granted; red, blue and green use a 2px stroke, yellow a 4px one.
     */
    public final Paint redPaint = new Paint();
    public final Paint bluePaint = new Paint();
    public final Paint greenPaint = new Paint();

    public final Paint yellowPaint = new Paint();

    /**
     * referenceWidth divides frame x coordinates and referenceHeight divides frame y coordinates
     * (in scaleY); both start at INITIAL_VALUE and must hold the analyzed frame's size along each
     * axis before a bounding box is mapped.
     */
    public int referenceWidth = INITIAL_VALUE;
    public int referenceHeight = INITIAL_VALUE;
    /**
     * Rewritten on every evaluate call from the larger and smaller CameraView dimension; scaleY
     * reads longSide.
     */
    public int shortSide = INITIAL_VALUE;
    public int longSide = INITIAL_VALUE;
    public boolean isStarted = false;
    public boolean videoStarted = false;
    /**
     * onCreate replaces this with 30; in this class it is only logged.
     */
    public int maxFrames = 15;
    public int mode = 1;
    public long startTime = System.nanoTime();
    /**
     * startRecording passes 1000*recordSeconds, which is 3000 with this value.
     */
    public final int recordSeconds = 3;
    public boolean faceDetected;
    public TextView statusText;
    /**
     * Compared with detector probabilities in [0,1]: a smile counts above 0.3, and in
     * evaluateFaceAngles an eye counts as closed below 0.4.
     */
    public final Float eyeThreshold = 0.4f;
    public final Float smileThreshold = 0.3f;
    public static final int INITIAL_VALUE = 0;
    /**
     * Returns 2 when a is both taller and wider than b, 1 when it exceeds b in only one dimension,
     * and 0 otherwise; equal sizes do not count as bigger. Example: a 100x200 against b 120x150 is
     * taller but narrower, so the result is 1.
     */
    public static int compareRectSize(Rect a, Rect b){
        boolean fh = a.bottom - a.top > b.bottom - b.top;
        boolean fw = a.right - a.left > b.right - b.left;
        if(fh || fw){
            if(fh && fw) return 2; //bigger
            return 1;
        }
        else return 0;
    }

    /**
     * True when inner lies wholly inside outer, shared edges included; the inner rectangle is the
     * first argument.
     */
    public static boolean containsRect(Rect inner, Rect outer){
        return (outer.top<=inner.top&&outer.left<=inner.left&&outer.right>=inner.right&&outer.bottom>=inner.bottom);
    }

    public RelativeLayout overlayLayout;
    /**
     * Pose code written by the evaluate methods: 1 for an accepted pose, 2 to 5 for the direction
     * of the first out-of-range rotation.
     */
    public int faceStatus=1;
    /**
     * Counts accepted frames while captureReady is set; any rejected pose resets it to 0.
     */
    public int frameCounter = 0;
    public FaceTracker faceTask;
    public ImageView previewImage;

    /**
     * Static, so it takes the activity explicitly, and it does nothing unless isFinished is set.
     * It shows loading text and hides the overlay, then ends with an error on an invalid session
     * or else builds a request from video's file and buildSdkInfo().
     */
    public static void finishRecording(FaceLiveness liveness, ObjectWrapper video){
        if (liveness.isFinished) {
            Log.d(liveness.tag, "onFinishRecord");
            liveness.statusText.setText(R.string.text_loading);
            liveness.overlayLayout.setVisibility(View.INVISIBLE);

            if (!AppGlobals.sdk.isValidSdk()) {
                liveness.returnError(liveness.getResources().getString(R.string.invalid_session));
                return;
            }
            liveness.showMessage(liveness.getString(R.string.uploading_map));
            CredentialCallback callback = new CredentialCallback(liveness,video);
            // Any exception from building or executing the request is reported through returnError
            // with the exception's message.
            try {
                ApiRequest apiRequest = AppGlobals.sdk.createRequest(video.getFile(), liveness.buildSdkInfo());
                apiRequest.listener = callback;
                apiRequest.execute();
            } catch (Exception e) {
                liveness.returnError(e.getMessage());
            }
        }
    }

    /**
     * Maps a frame y value to preview pixels by the ratio longSide/referenceHeight; with longSide
     * 1920 and referenceHeight 640, y=100 becomes 300.
     */
    public final float scaleY(float y){
        return (float)longSide/(float)referenceHeight*y;
    }
    public FaceAnalyzer faceDetector;
    /**
     * Returns 1 when no face is present. Otherwise it returns 2 when the mapped face fits inside
     * both frameRect and faceBox, and 3 when it fits inside neither. It returns 6 when the face is
     * no bigger than frameRect yet bigger than faceBox in both dimensions, 4 when it exceeds
     * frameRect in any dimension, and 5 when it does not exceed faceBox in both. Any other case
     * returns 1.
     */
    public final int evaluateBlinkSmile(List<Face> faceList){ //compare frame with facebox for prompts
        if(faceList.size()<=0){
            return 1;
        }
        // The view may be in either orientation, so the longer side (viewLong) is used as height
        // and the shorter (viewShort) as width, as in portrait. On a 1080x1920 view frameRect is
        // (50,240,1030,1800) and faceBox is (202,480,877,1560).
        int viewLong = Math.max(cameraView.getHeight(),cameraView.getWidth());
        int viewShort = Math.min(cameraView.getHeight(),cameraView.getWidth());
        longSide = viewLong;
        shortSide = viewShort;
        Rect frameRect = new Rect(50, 2 * viewLong / 16, viewShort - 50, 15 * viewLong / 16);
        Rect faceBox = new Rect(3 * viewShort/ 16, 4 * viewLong / 16, 13 * viewShort/ 16, 13 * viewLong/ 16);

        Face widestFace = null;
        Bitmap bitmap = Bitmap.createBitmap(viewShort, viewLong, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Keeps the face with the widest bounding box; because the comparison is strict, the
        // earlier face wins a tie.
        for(Face face : faceList){
            if(widestFace == null) widestFace = face;
            if(face.boundingBox.width()>widestFace.boundingBox.width()){
                widestFace = face;
            }
        }
        Log.d(tag, "Face Smiling Prob"+widestFace.emotions.smilingProbability);
        FaceFeatures features = widestFace.features;
        Log.d(tag, "Blink with left "+features.leftEyeOpenProbability);
        Log.d(tag, "Blink with right "+features.rightEyeOpenProbability);

        float EulerX = widestFace.eulerX;
        float EulerZ = widestFace.eulerZ;
        float EulerY = widestFace.eulerY;
        int gc = 1;
        // A pose is accepted when eulerX is strictly between -10 and 20, eulerY is within ±12.5
        // and eulerZ is within ±7.5, both inclusive.
        if(EulerX>-10 && EulerX<20 && EulerY>=-12.5 && EulerY<=12.5 && EulerZ>=-7.5 && EulerZ<=7.5){
            faceDetected = true;
            faceStatus = 1;
            // A smile above smileThreshold arms captureReady once and calls stopRecording; later
            // accepted frames only increment frameCounter.
            if(captureReady == false){
                if(widestFace.emotions.smilingProbability>smileThreshold){
                    captureReady = true;
                    stopRecording();
                }
            }
            if(captureReady){
                frameCounter++;
            }
        }
        else{
            faceDetected = false;
            // Checks run in priority order, so only the first failing axis is reported. When only
            // eulerZ is out of range, the final else leaves faceStatus unchanged but still resets
            // frameCounter.
            if(EulerX<=-10){
                faceStatus = 2;
                frameCounter = 0;
            }
            else if(EulerX>=20){
                faceStatus = 3;
                frameCounter = 0;
            }
            else if (EulerY < -12.5){
                faceStatus = 4;
                frameCounter = 0;
            }
            else{
                if(EulerY>12.5) faceStatus = 5;
                frameCounter = 0;
            }
        }
        Log.d(tag, "Euler X : "+String.valueOf(EulerX));
        Log.d(tag, "Euler Y : "+String.valueOf(EulerY));
        Log.d(tag, "Euler Z : "+String.valueOf(EulerZ));
        Log.d(tag, "Frame counter : "+String.valueOf(frameCounter));


        Rect bound = widestFace.boundingBox;
        // mirror the face box horizontally onto the preview
        float centXFlip = viewShort-(float)viewShort/referenceWidth*bound.centerX();
        float centYFlip = scaleY(bound.centerY());
        // Each edge is the mirrored centre plus or minus half the box size, scaled the same way.
        // With viewShort 1080, referenceWidth 480, centerX 240 and width 160, the scale is 2.25,
        // the centre is 1080-540=540, and the left and right edges are 360 and 720.
        Rect scaledFaceBox = new Rect(
                (int)(centXFlip-((float)viewShort/referenceWidth*(bound.width()/2.0f))),
                (int)(centYFlip-(scaleY(bound.height()/2.0f))),
                (int)(centXFlip+((float)viewShort/referenceWidth*(bound.width()/2.0f))),
                (int)(centYFlip+(scaleY(bound.height()/2.0f)))
        );
        boolean fl = containsRect(scaledFaceBox, frameRect);
        boolean fl2 = containsRect(scaledFaceBox, faceBox);
        int sz = compareRectSize(scaledFaceBox,frameRect);
        int sz2 = compareRectSize(scaledFaceBox,faceBox);
        // Tests run in this order, so a face inside both rectangles returns 2 before any size
        // comparison is made.
        if(fl && fl2) return 2;
        else{
            if(!fl && !fl2){
                gc = 3;

                return gc;
            }
            if(sz==0&&sz2==2){
                return 6;
            }
            if(sz==2||sz==1){//face is bigger than frame
                return 4;
            }
            if(sz2==0||sz2==1){//face is smaller than face box
                gc = 5;
            }
        }
        return gc;
    }
    /**
     * Uses the same pose classification and box mapping as evaluateBlinkSmile, but on TrackedFace
     * input and with a shorter faceBox spanning 6/16 to 11/16 of the long side. Here eulerX<=-10
     * gives faceStatus 3 and eulerX>=20 gives 2. Capture is armed only when the face smiles with
     * both eyes below eyeThreshold in the same frame.
     */
    public final int evaluateFaceAngles(List<TrackedFace> faceList){ //compare frame with facebox for prompts
        if(faceList.size()<=0){
            return 1;
        }
        int viewLong = Math.max(cameraView.getHeight(),cameraView.getWidth());
        int viewShort = Math.min(cameraView.getHeight(),cameraView.getWidth());
        longSide = viewLong;
        shortSide = viewShort;
        Rect frameRect = new Rect(50,2*viewLong/16, viewShort-50,15*viewLong/16);
        Rect faceBox = new Rect(3*viewShort / 16, 6 * viewLong / 16, 13 * viewShort/ 16, 11 * viewLong/ 16);

        TrackedFace widestFace = null;
        for(TrackedFace face : faceList){
            if(widestFace == null) widestFace = face;
            if(face.boundingBox.width()>widestFace.boundingBox.width()){
                widestFace = face;
            }
        }
        int gc = 1;
        float EulerX = widestFace.eulerX;
        float EulerZ = widestFace.eulerZ;
        float EulerY = widestFace.eulerY;
        if(EulerX>-10 && EulerX<20 && EulerY>=-12.5 && EulerY<=12.5 && EulerZ>=-7.5 && EulerZ<=7.5){
            faceDetected = true;
            faceStatus = 1;
            if(captureReady == false){
                Float smile = (widestFace.smilingProbability<0 || widestFace.smilingProbability>1) ? null : widestFace.smilingProbability;
                // All three conditions must hold in one frame; a failure at any level leaves
                // captureReady unset for this frame.
                if(smile>smileThreshold){
                    Float leftEye = (widestFace.leftEyeOpenProbability<0 || widestFace.leftEyeOpenProbability>1) ? null : widestFace.leftEyeOpenProbability;
                    if(leftEye<eyeThreshold){
                        Float rightEye = (widestFace.rightEyeOpenProbability<0 || widestFace.rightEyeOpenProbability>1) ? null : widestFace.rightEyeOpenProbability;
                        if(rightEye<eyeThreshold){
                            captureReady = true;
                            stopRecording();
                        }
                    }
                }
            }
            if(captureReady){
                frameCounter++;
            }
        }
        else{
            faceDetected = false;
            if(EulerX<=-10){
                faceStatus = 3;
                frameCounter = 0;

            }
            else if(EulerX>=20){
                faceStatus = 2;
                frameCounter = 0;
            }
            else if (EulerY < -12.5){
                faceStatus = 4;
                frameCounter = 0;
            }
            else{
                if(EulerY>12.5) faceStatus = 5;
                frameCounter = 0;
            }
        }

        Log.d(tag, "Euler X : "+String.valueOf(EulerX));
        Log.d(tag, "Euler Y : "+String.valueOf(EulerY));
        Log.d(tag, "Euler Z : "+String.valueOf(EulerZ));
        Log.d(tag, "Frame counter : "+String.valueOf(frameCounter));


        Rect bound = widestFace.boundingBox;
        // mirror the face box horizontally onto the preview
        float centXFlip = viewShort-(float)viewShort/referenceWidth*bound.centerX();
        float centYFlip = scaleY(bound.centerY());
        Rect scaledFaceBox = new Rect(
                (int)(centXFlip-((float)viewShort/referenceWidth*(bound.width()/2.0f))),
                (int)(centYFlip-(scaleY(bound.height()/2.0f))),
                (int)(centXFlip+((float)viewShort/referenceWidth*(bound.width()/2.0f))),
                (int)(centYFlip+(scaleY(bound.height()/2.0f)))
        );
        // Containment is tested the other way round from evaluateBlinkSmile: fl means the mapped
        // face covers faceBox and fl2 means it fits within frameRect, so 2 means large enough yet
        // still inside the frame.
        boolean fl = containsRect(faceBox, scaledFaceBox);
        boolean fl2 = containsRect(scaledFaceBox, frameRect);
        int sz = compareRectSize(scaledFaceBox,frameRect);
        int sz2 = compareRectSize(scaledFaceBox,faceBox);
        if(fl && fl2){
            return 2;
        }
        else{
            if(!fl && !fl2){
                frameCounter = 0;
                return 3;
            }
            if(sz==0&&sz2==2){
                frameCounter = 0;
                return 6;
            }
            if(sz==2||sz==1){//face is bigger than frame
                frameCounter = 0;
                return 4;
            }
            // Every placement other than 2 resets frameCounter, so the count grows only over
            // consecutive well-placed frames.
            frameCounter = 0;
            if(sz2==0||sz2==1){//face is smaller than face box
                return 5;
            }
            return gc;
        }
    }

    /**
     * Must run only after camera permission is granted, which is why both onCreate and
     * onRequestPermissionsResult call it.
     */
    public final void initViews() {
        overlayLayout = findViewById(R.id.layout_overlay);
        Button captureButton = findViewById(R.id.button_capture);
        captureButton.setVisibility(View.GONE);
        statusText = findViewById(R.id.text_state);


        TextView subtitleText = findViewById(R.id.text_subtitle);
        ImageView hintImage = findViewById(R.id.img_face_hint);
        TextView hintText = findViewById(R.id.text_hint);
        statusText.setText(R.string.title_face_liveness_evaluation);

        cameraView = findViewById(R.id.view_camera);
        cameraView.setLifecycleOwner(this);
        cameraView.setFacing(BaseActivity.parseCameraFacing(cameraFacing));
        cameraView.setMode(CameraMode.PICTURE);
        // isHuaweiMobileServicesAvailable returns 0 when the services are present. The
        // FrameAnalyzer gets 1 without them and 0 with them. The same check below builds either
        // the HMS analyzer from FaceDetectorOptions or a FaceTracker from AnalyzerBuilder, so
        // exactly one of faceDetector and faceTask is set here.
        if(HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this)!=ConnectionResult.SUCCESS){//no HMS
            cameraView.addFrameProcessor(new FrameAnalyzer(this,1));
        }
        else{//HMS
            cameraView.addFrameProcessor(new FrameAnalyzer(this,0));
        }
        cameraView.addCameraListener(new CameraEventHandler(this,0));



        previewImage =findViewById(R.id.bitmapPreviewer);
        if(HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this)==ConnectionResult.SUCCESS){//HMS
            FaceDetectorOptions options = new FaceDetectorOptions(1, 2);

            FaceDetector faceDetector = FaceDetector.getInstance();
            FaceAnalyzerFactory factory = new FaceAnalyzerFactory(faceDetector);
            this.faceDetector = factory.createAnalyzer(options);

        }
        else{//no HMS
            faceTask = AnalyzerBuilder.build(new AnalyzerConfig(mode));
        }
    }



    /**
     * While this stays true, the evaluate methods skip the expression check and only count
     * accepted frames.
     */
    public boolean captureReady = true;

    /**
     * Calls stopVideo only when engine.isTakingVideo() is true, the opposite guard to the one in startRecording.
     */
    public final void stopRecording(){
        if (cameraView.engine.isTakingVideo()) {
            Log.e(tag, "stopVideo");
            cameraView.stopVideo();
        }
    }

    /**
     * Runs its body at most once, since videoStarted is set before the call and this class never
     * clears it; it does nothing after isFinished is set. The target file is video.mp4 in the
     * app's external files directory.
     */
    public final void startRecording() {
        if (!videoStarted) {
            if (!isFinished) {
                Log.d(tag, "takeVideo");
                videoStarted = true;
                if (!cameraView.engine.isTakingVideo()) {
                    File f = new File(getExternalFilesDir(null), "video.mp4");
                    cameraView.takeVideo(f, 1000*recordSeconds);
                }
            }
        }
    }

    /**
     * Reads the CAMERA_FACING and LANGUAGE_CODE extras before any view is built, because initViews
     * uses cameraFacing. Without permission, view setup waits for onRequestPermissionsResult.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(tag, "onCreate");
        setContentView(R.layout.face_liveness_check_activity);
        rootView=findViewById(2131296878);
        // These assignments replace the field defaults, so every launch uses mode 1 and 30 frames.
        mode = 1;
        maxFrames = 30;
        Intent intent = getIntent();
        cameraFacing = intent.getStringExtra("CAMERA_FACING");
        Log.d(tag, "Maximum number of Frame : " + String.valueOf(maxFrames));
        boolean ifEncryption = intent.getBooleanExtra("IF_ENCRYPTION", false);
        ActivityConfig.languageCode = intent.getStringExtra("LANGUAGE_CODE");
        if ((AppGlobals.hasPermissions(baseActivity, requiredPermissions))) { // get Permission For Camera
            initViews();
            redPaint.setAntiAlias(true);
            redPaint.setColor(Color.RED);
            redPaint.setStyle(Paint.Style.STROKE);
            redPaint.setStrokeWidth(2f);

            bluePaint.setAntiAlias(true);
            bluePaint.setColor(Color.BLUE);
            bluePaint.setStyle(Paint.Style.STROKE);
            bluePaint.setStrokeWidth(2f);

            greenPaint.setAntiAlias(true);
            greenPaint.setColor(Color.GREEN);
            greenPaint.setStyle(Paint.Style.STROKE);
            greenPaint.setStrokeWidth(2f);



            yellowPaint.setAntiAlias(true);
            yellowPaint.setColor(Color.YELLOW);
            yellowPaint.setStyle(Paint.Style.STROKE);
            yellowPaint.setStrokeWidth(4f);

        } else {
            PermissionRequester.requestPermissions(this, requiredPermissions, 10);
        }
    }

    /**
     * cameraView stays null if permission was never granted and initViews never ran, hence the
     * null check here and in onPause and onResume.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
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
    /**
     * Only request code 10, the one used in onCreate, is handled. A denial or an exception is
     * reported through returnError.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10) {
            try {

                if ((AppGlobals.hasPermissions(baseActivity, requiredPermissions))) {
                    initViews();
                } else {
                    returnError("Missing Camera & Record Audio Permissions");
                }
            } catch (Exception e) {
                e.printStackTrace();
                returnError("Failed getting permissions, please try again");
            }
        }
    }



    /**
     * Pairs with onPause: the camera opens on every resume and closes on every pause.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.open();
        }
    }

}
