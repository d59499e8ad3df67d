/*
 * Routes camera callbacks (camera error, generic error, recording start, finished video) to one of
 * several capture screens, chosen by the integer mode fixed at construction. The shared
 * BaseActivity target is cast to the matching screen type: 0 FaceLiveness, 1 FaceLivenessMatching,
 * 2 FaceLivenessMatchingAuto, 3 FaceLivenessMatchingHMS, 4 Hologram and 5 CameraActivity. View
 * changes for modes 2 and 3 are posted through AutoPreviewRunnable and HmsPreviewRunnable, which
 * read the target back from this handler. A finished video either completes the flow (upload
 * request, background save, JSON report) or resets the screen so capture can start again.
 */
package app.face.liveness;

import android.util.Log;
import android.view.View;

import app.callback.ObjectWrapper;
import app.core.CameraCallback;
import app.core.CameraEvent;
import app.ekyc.upload.ApiRequest;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.obrarel.ekyc110.faceliveness.FaceLiveness;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatching;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;
import com.obrarel.ekyc110.hologram.Hologram;

import capture.CapturedPicture;
import shared.AppGlobals;
import replies.ReplyCallback;
import tasks.VideoSaveTask;
import ui.BaseActivity;
import ui.CameraActivity;

import java.util.Locale;

// Forwards camera events to the screen selected by mode.
public final class CameraEventHandler extends CameraCallback {
   /**
    * Picks the branch each callback runs; values outside 0 to 5 make every callback do nothing.
    */
   public final int mode;
   /**
    * Must be the subclass that matches mode, because every branch casts it without a check and a
    * mismatch throws ClassCastException.
    */
   public final BaseActivity target;

   public CameraEventHandler(BaseActivity target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   private final void onFrameDropped(CapturedPicture picture) {}

   private final void onFrameReady(CapturedPicture picture) {}

   private final void onFrameSkipped(CapturedPicture picture) {}

   @Override
   public void onCameraError(CameraEvent event) {
    BaseActivity target = this.target;
      // Modes 0, 2 and 3 reset the screen after a camera error so the next attempt starts from
      // scratch; other modes ignore the event.
      switch(this.mode) {
      case 0:
            FaceLiveness liveness = (FaceLiveness) target;
            Log.d(liveness.tag, "CameraView - onCameraError");
            liveness.isStarted = false;
            liveness.videoStarted = false;
            liveness.isFinished = false;
            liveness.statusText.setText(2131886256);
            return;
         case 2:
            FaceLivenessMatchingAuto auto = (FaceLivenessMatchingAuto) target;
            Log.d(auto.tag, "CameraView - onCameraError");
            // The overlay change is posted to the UI thread, while the detection, recording and
            // state resets below run at once on the calling thread.
            auto.runOnUiThread(new AutoPreviewRunnable(this, 1));
             auto.cancelDetection();
             auto.stopRecording();
             auto.resetState();
            return;
         case 3:
            FaceLivenessMatchingHMS hms = (FaceLivenessMatchingHMS) target;
            Log.d(hms.tag, "CameraView - onCameraError");
            hms.runOnUiThread(new HmsPreviewRunnable(this, 0));
             hms.cancelDetection();
             hms.stopRecording();
             hms.resetState();
            return;
         default:
            return;
      }
   }

   @Override
   public void onPictureTaken(CapturedPicture event) {
	   // Only mode 5 reacts, handing the picture to CameraActivity; every other mode leaves it
	   // unhandled here.
	   switch (this.mode) { 
         case 1:
         case 2:
         case 3:
            break;
         case 5:
             ((CameraActivity)this.target).onPictureTaken(event);
             break;
         default:
            return;
      }
   }

   @Override
   public void onVideoRecordingStart() {
      switch(this.mode) {
      case 0:
         FaceLiveness liveness = (FaceLiveness)this.target;
         liveness.overlayLayout.setVisibility(View.VISIBLE);
         return;
      case 1:
         ((FaceLivenessMatching)this.target).secondTimer.start();
         return;
      case 2:
    	  FaceLivenessMatchingAuto auto = (FaceLivenessMatchingAuto) this.target;
    		  Log.d(auto.tag, "CameraView - onVideoRecordingStart");
      auto.runOnUiThread(new AutoPreviewRunnable(this, 0));
    	  return;
      case 3:
    	  FaceLivenessMatchingHMS hms = (FaceLivenessMatchingHMS) this.target;
    		  Log.d(hms.tag, "CameraView - onVideoRecordingStart");
    	  // The overlay is posted as shown only when it is currently hidden or gone.
    	  if (hms.overlayLayout.getVisibility() != View.VISIBLE
    	      ) {hms.runOnUiThread(new HmsPreviewRunnable(this, 1));} 
    	  return;
      case 4:
    	  Hologram hologram = (Hologram) this.target; 
    	  hologram.countdownTimer.start();
    	  // The three offsets restart at zero for each recording; onVideoTaken reports them as the
    	  // three confidence values.
    	  hologram.hibiscusConfidence = 0.0F;
    	  hologram.lineConfidence = 0.0F;
    	  hologram.mapConfidence = 0.0F;
    	  return;
      default:       
      } 
   }

   @Override
   public void onVideoTaken(ObjectWrapper result) {
	   BaseActivity target = this.target;
	      switch(this.mode) {
	      case 0:
	       FaceLiveness faceLiveness = (FaceLiveness) target;
	       // With HMS available the video-started flag is also cleared afterwards
	       if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(faceLiveness.baseActivity) == ConnectionResult.SUCCESS) {
	          // Success needs frameCounter to have reached maxFrames: with maxFrames 30 and 30
	          // counted frames the counter goes back to 0 and finishRecording gets the video,
	          // while with 29 the flags are cleared so the user must start over.
	          if (faceLiveness.frameCounter >= faceLiveness.maxFrames) {
	             Log.d(faceLiveness.tag, "CameraView - Success");
	             faceLiveness.frameCounter = 0;
	             faceLiveness.cameraView.clearFrameProcessors();
	             faceLiveness.isFinished = true;
	             FaceLiveness.finishRecording(faceLiveness, result);
	          } else {
	             Log.d(faceLiveness.tag, "CameraView - Restart");
	             faceLiveness.isStarted = false;
	             faceLiveness.videoStarted = false;
	             faceLiveness.isFinished = false;
	             faceLiveness.statusText.setText(2131886256);
	          }

	          faceLiveness.videoStarted = false;
	       } else if (faceLiveness.frameCounter >= faceLiveness.maxFrames) {
	          Log.d(faceLiveness.tag, "CameraView - Success");
	          faceLiveness.frameCounter = 0;
	          faceLiveness.cameraView.clearFrameProcessors();
	          faceLiveness.isFinished = true;
	          FaceLiveness.finishRecording(faceLiveness, result);
	       } else {
	          Log.d(faceLiveness.tag, "CameraView - Restart");
	          faceLiveness.isStarted = false;
	          faceLiveness.videoStarted = false;
	          faceLiveness.isFinished = false;
	          faceLiveness.statusText.setText(2131886256);
	       }
	       break;
      case 1:
         FaceLivenessMatching liveness = (FaceLivenessMatching) target;
         // Returns the matching screen to its idle state: remainingFirst goes back to
         // previewDuration and the capture button shows again while the upload runs.
         liveness.titleText.setText(2131886192);
         liveness.captureButton.setActivated(false);
         liveness.subtitleText.setVisibility(View.GONE);
         liveness.hintText.setVisibility(View.GONE);
         liveness.remainingFirst = liveness.previewDuration;
         liveness.captureButton.setActivated(true);
         liveness.progressBar.setVisibility(View.GONE);
         liveness.captureButton.setVisibility(View.VISIBLE);
         liveness.titleText.setText(2131886262);
         if (!AppGlobals.sdk.isNetworkAvailable()) { 
        	 liveness.returnError(liveness.getResources().getString(2131886114));
        	 return;
        	 } 
         liveness.showMessage(liveness.getString(2131886237));
         // The request is built from the recorded file, exportFace and the SDK info, and its reply
         // goes to this ReplyCallback.
         ReplyCallback callback = new ReplyCallback(12, liveness, result, false);
         // Any exception while building or executing the request is reported through returnError
         // with its message.
         try {
   	     ApiRequest request = AppGlobals.sdk.createRequest(result.getFile(), 
   	    		 liveness.exportFace, liveness.buildSdkInfo());
            request.listener = callback;
            request.execute();
         } catch (Exception e) {
        	 liveness.returnError(e.getMessage());
         }
         break;
      case 2:
         FaceLivenessMatchingAuto auto = (FaceLivenessMatchingAuto) target;
    		  Log.d(auto.tag, "CameraView - onVideoTaken");
         // In mode 2, success depends on the screen's faceLost flag; otherwise resetState lets the
         // user try again.
         if (auto.faceLost) {
        	 Log.d(auto.tag, "CameraView - Success");
        	 auto.cameraView.clearFrameProcessors();
        	 auto.frameCounter = 0;
        	 auto.videoSaved = Boolean.TRUE;
        	 Log.d(auto.tag, "onFinishRecord");
        	 // AutoUiRunnable mode 6 falls to its default branch, which sets the status text and
        	 // hides the overlay.
        	 auto.runOnUiThread(new AutoUiRunnable(auto, 6));
        	 // Saving runs on a new thread so the callback thread is not held up by file work.
        	 Runnable runnable = new VideoSaveTask(25, auto, result);
        	 (new Thread(runnable)).start();
         } else {
        	 Log.d(auto.tag, "CameraView - Restart");
            auto.resetState(); 
         }
         break;
      case 3:
         FaceLivenessMatchingHMS hms = (FaceLivenessMatchingHMS) target;
         Log.d(hms.tag, "CameraView - onVideoTaken");
        // Mode 3 mirrors mode 2 but gates success on analysisRunning and posts HmsUiRunnable mode
        // 5 for the UI.
        if (hms.analysisRunning) {
        	Log.d(hms.tag, "CameraView - Success");
        	hms.cameraView.clearFrameProcessors();
        	hms.frameCounter = 0;
        	hms.videoSaved = true;
        	Log.d(hms.tag, "onFinishRecord");
        	hms.runOnUiThread(new HmsUiRunnable(hms, 5));
        	Runnable runnable = new VideoSaveTask(27, hms, result);
        	(new Thread(runnable)).start();
        } else {
        	Log.d(hms.tag, "CameraView - Restart");
        	hms.resetState();
        }
        break;
      case 4:
         Hologram hologram = (Hologram)this.target;
         // The reported JSON holds the recorded file's absolute path and the offsets to two
         // decimals: a hibiscusConfidence of 0.5 is written as 0.50.
         hologram.returnResult(
         String.format(
        		 Locale.ROOT,
        		 "{\"status\":\"success\",\"code\":\"SUCCESS\",\"message\":\"Success\", \"data\":" +
        		 "{\"videoPath\":\"%s\",\"hibiscusConfidence\":%.2f,\"lineConfidence\":%.2f," + 
        		 "\"mapConfidence\":%.2f}" +
        		 "}", 
        		 result.getFile().getAbsolutePath(), 
        		 hologram.hibiscusConfidence,
        		 hologram.lineConfidence,
        		 hologram.mapConfidence));
         break;
      default:
         return;
      }
   }
}
