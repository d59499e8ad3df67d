/*
 * UI-thread updates for MatchingCountdownTimer on its FaceLivenessMatching screen. Mode 0 writes
 * the remaining first-stage seconds into the title; other modes hide the title and show the
 * recording view and subtitle.
 */
package app.face.liveness;

import android.view.View;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatching;

public final class MatchingUiRunnable implements Runnable {
   public final int mode;
   public final MatchingCountdownTimer owner;

   public MatchingUiRunnable(MatchingCountdownTimer owner, int mode) {
	   this.mode = mode;
	   this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         // remainingFirst is read when this runs, not when it is posted, and onTick decrements it
         // right after posting, so either value may appear.
         this.owner.matching.titleText.setText(this.owner.matching.getResources().getString(2131886263, new Object[]{this.owner.matching.remainingFirst}));
         return;
      default:
         this.owner.matching.titleText.setVisibility(View.GONE);
         this.owner.matching.recordingView.setVisibility(View.VISIBLE);
         this.owner.matching.subtitleText.setVisibility(View.VISIBLE);
      }
   }
}
