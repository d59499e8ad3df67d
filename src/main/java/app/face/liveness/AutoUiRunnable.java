/*
 * UI-thread updates for FaceLivenessMatchingAuto, chosen by mode: status text, preview image and
 * overlay visibility in fixed combinations.
 */
package app.face.liveness;

import android.view.View;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;

public final class AutoUiRunnable implements Runnable {
   public final int mode;
   public final FaceLivenessMatchingAuto auto;

   public AutoUiRunnable(FaceLivenessMatchingAuto auto, int mode) {
	   this.mode = mode;
	   this.auto = auto;
   }

   @Override
   public final void run() {
      // Modes 3 and up all hide the overlay; mode 4 also swaps the preview image.
      switch(this.mode) {
      case 0:
         this.auto.statusText.setText(2131886262);
         return;
      // Modes 1 and 2 show the same preview image with different status texts.
      case 1:
         this.auto.statusText.setText(2131886254);
         this.auto.previewImage.setImageResource(2131689479);
         return;
      case 2:
    	  this.auto.statusText.setText(2131886260);
    	  this.auto.previewImage.setImageResource(2131689479);
    	  return;
      case 3:
          this.auto.overlayLayout.setVisibility(View.INVISIBLE);
          return;
      case 4:
         this.auto.overlayLayout.setVisibility(View.INVISIBLE);
         this.auto.previewImage.setImageResource(2131689478);
         return;
      case 5:
          this.auto.overlayLayout.setVisibility(View.INVISIBLE);
         return;
      // Reached with mode 6 from CameraEventHandler after a successful recording.
      default:
    		  this.auto.statusText.setText(2131886192);
   			  this.auto.overlayLayout.setVisibility(View.INVISIBLE);
   		}
   	}
}
