/*
 * UI-thread updates for FaceLivenessMatchingHMS, chosen by mode: status text, preview image and
 * overlay visibility in fixed combinations.
 */
package app.face.liveness;

import android.view.View;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;

public final class HmsUiRunnable implements Runnable {
   public final int mode;
   public final FaceLivenessMatchingHMS hms;

   public HmsUiRunnable(FaceLivenessMatchingHMS hms, int mode) {
	   this.mode = mode;
	   this.hms = hms;
   }

   @Override
   public final void run() {
      // Modes 0 and 1 set the same preview image with different status texts; modes 2 to 5 all
      // hide the overlay.
      switch(this.mode) {
      case 0:
    	  this.hms.statusText.setText(2131886254);
    	  this.hms.previewImage.setImageResource(2131689479);
    	  return;
      case 1:
         this.hms.statusText.setText(2131886259);
         this.hms.previewImage.setImageResource(2131689479);
         return;
      case 2:
    	  this.hms.overlayLayout.setVisibility(View.INVISIBLE);
    	  return;
      case 3:
          this.hms.overlayLayout.setVisibility(View.INVISIBLE);
         this.hms.previewImage.setImageResource(2131689478);
         return;
      case 4:
    	  this.hms.overlayLayout.setVisibility(View.INVISIBLE);
         return;
      // CameraEventHandler posts mode 5 after a successful recording, hiding the overlay and
      // setting the status text.
      case 5:
    		  this.hms.statusText.setText(2131886192);
   			  this.hms.overlayLayout.setVisibility(View.INVISIBLE);
   			  return;
      default:
         this.hms.statusText.setText(2131886262);
   		}
   	}
}
