/*
 * One-second CountDownTimer that drives FaceLivenessMatching's two countdown stages. Mode 0 posts
 * the remaining seconds every tick; when it finishes, it switches the views to recording, passes a
 * video.mp4 file in the app's external files directory to cameraView, and resets its counter.
 * Other modes post CountdownUiRunnable each tick, queue a picture snapshot when remainingSecond
 * equals 3, and reset remainingSecond on finish.
 */
package app.face.liveness;

import impl.PictureRequest;

import android.os.CountDownTimer;

import com.otaliastudios.cameraview.CameraView;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatching;

import countdown.CountdownUiRunnable;
import engine.CameraEngine;
import engine.PictureTask;
import orchestrator.EngineState;

import java.io.File;

public final class MatchingCountdownTimer extends CountDownTimer {
   public final int mode;
   public final FaceLivenessMatching matching;

   public MatchingCountdownTimer(FaceLivenessMatching matching, long millisInFuture, int mode) {
	   // The fixed 1000 ms interval makes one tick equal one second, which matches the single
	   // decrement of remainingFirst per tick.
	   super(millisInFuture, 1000L);
	   this.mode = mode;
	   this.matching = matching;
   }

   @Override
   public final void onFinish() {
	   switch(this.mode) { 
	   case 0:
		   this.matching.runOnUiThread(new MatchingUiRunnable(this, 1));
		   // The duration is given in milliseconds: a previewDuration of 5 becomes 5000.
		   this.matching.cameraView.takeVideo(new File(this.matching.getExternalFilesDir(null), "video.mp4"), 1000 * this.matching.previewDuration
				);
		   // Restoring the counter lets a later run of this stage count down from the full
		   // firstStageSeconds again.
		   this.matching.remainingFirst = this.matching.firstStageSeconds;
		   return;
	      default:      
	         this.matching.remainingSecond = this.matching.secondStageSeconds;
	         return;
	   }
	   }

   @Override
   public final void onTick(long millisUntilFinished) {
      switch(this.mode) {
      case 0:
         this.matching.runOnUiThread(new MatchingUiRunnable(this, 0));
         --this.matching.remainingFirst;
         return;
      default:
         this.matching.runOnUiThread(new CountdownUiRunnable(3, this));
         // Take a snapshot when the second countdown reaches three
         if (this.matching.remainingSecond == 3) {
        	 CameraView cameraView = this.matching.cameraView;
        	 PictureRequest options = new PictureRequest();
             CameraEngine engine = cameraView.engine;
             boolean snapshotFlag = engine.pictureSnapshotMetering;
             EngineState executionMode = EngineState.BIND;
             // The snapshot is queued on the engine's orchestrator under the name "take picture
             // snapshot" with BIND mode, using a fresh PictureRequest and the engine's current
             // pictureSnapshotMetering.
             PictureTask action = new PictureTask(engine, options, snapshotFlag, 1);
                engine.orchestrator.schedule("take picture snapshot", executionMode, action);
         }
      }
   }
}
