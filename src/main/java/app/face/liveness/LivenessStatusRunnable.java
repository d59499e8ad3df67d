/*
 * Sets the FaceLiveness status text to one of three strings picked by the mode given at
 * construction; because it only touches a view, it must be run on the UI thread.
 */
package app.face.liveness;

import com.obrarel.ekyc110.faceliveness.FaceLiveness;

public final class LivenessStatusRunnable implements Runnable {
   public final int mode;
   public final FaceLiveness liveness;

   public LivenessStatusRunnable(FaceLiveness liveness, int mode) {
	   this.mode = mode;
	   this.liveness = liveness;}

   @Override
   public final void run() {
      // Modes 0 and 1 show the same string, mode 2 shows a second one, and any other value shows a
      // third.
      switch(this.mode) {
      case 0:
         this.liveness.statusText.setText(2131886262);
         return;
      case 1:
         this.liveness.statusText.setText(2131886262);
         return;
      case 2:
         this.liveness.statusText.setText(2131886246);
         return;
      default:
         this.liveness.statusText.setText(2131886247);
      }
   }
}
