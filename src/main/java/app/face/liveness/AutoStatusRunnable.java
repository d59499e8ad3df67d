/*
 * Sets the FaceLivenessMatchingAuto status text to one of three strings picked by mode; because it
 * touches a view, it must run on the UI thread.
 */
package app.face.liveness;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;

public final class AutoStatusRunnable implements Runnable {
   public final int mode;
   public final FaceLivenessMatchingAuto auto;

   public AutoStatusRunnable(FaceLivenessMatchingAuto auto, int mode) {
	   this.mode = mode;
	   this.auto = auto;
   }

   @Override
   public final void run() {
      // Modes 0 and 1 show the same string, mode 2 shows another, and any other value shows a
      // third.
      switch(this.mode) {
      case 0:
         this.auto.statusText.setText(2131886262);
         return;
      case 1:
         this.auto.statusText.setText(2131886262);
         return;
      case 2:
         this.auto.statusText.setText(2131886246);
         return;
      default:
         this.auto.statusText.setText(2131886247);
      }
   }
}
