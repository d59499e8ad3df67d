/*
 * Sets the FaceLivenessMatchingHMS status text to one of three strings picked by mode; because it
 * touches a view, it must run on the UI thread.
 */
package app.face.liveness;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;

public final class HmsStatusRunnable implements Runnable {
   public final int mode;
   public final FaceLivenessMatchingHMS hms;

   public HmsStatusRunnable(FaceLivenessMatchingHMS hms, int mode) {
	   this.mode = mode;
	   this.hms = hms;
   }

   @Override
   public final void run() {
      // Modes 0 and 1 show the same string, mode 2 shows another, and any other value shows a
      // third.
      switch(this.mode) {
      case 0:
         this.hms.statusText.setText(2131886262);
         return;
      case 1:
         this.hms.statusText.setText(2131886262);
         return;
      case 2:
         this.hms.statusText.setText(2131886246);
         return;
      default:
         this.hms.statusText.setText(2131886247);
      }
   }
}
