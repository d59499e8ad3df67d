/*
 * Click handler for the FaceLivenessMatching screen. Mode 0 begins capture by showing progress,
 * hiding the capture button and starting firstTimer; any other mode delegates to
 * handleSecondaryClick.
 */
package app.face.liveness;

import android.view.View;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatching;

public final class MatchingClickListener implements View.OnClickListener {
   public final int mode;
   public final FaceLivenessMatching matching;

   public MatchingClickListener(FaceLivenessMatching matching, int mode) {
	   this.mode = mode;
	   this.matching = matching;
   }

   @Override
   public final void onClick(View view) {
	   FaceLivenessMatching liveness = this.matching;
      switch(this.mode) {
      case 0:
         liveness.progressBar.setVisibility(View.VISIBLE);
         // Hiding the button while firstTimer runs keeps the countdown from being started twice.
         liveness.captureButton.setVisibility(View.GONE);
         liveness.firstTimer.start();
         return;
      default:
                liveness.handleSecondaryClick();
      }
   }
}
