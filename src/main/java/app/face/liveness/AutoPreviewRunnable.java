/*
 * Shows the FaceLivenessMatchingAuto overlay for mode 0 and hides it for any other mode. The
 * screen is read through the owning CameraEventHandler, so that handler must hold a
 * FaceLivenessMatchingAuto target, or the cast fails.
 */
package app.face.liveness;

import android.view.View;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;

public final class AutoPreviewRunnable implements Runnable {
   public final int mode;
   public final CameraEventHandler owner;

   public AutoPreviewRunnable(CameraEventHandler owner, int mode) {
	   this.mode = mode;
	   this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      // CameraEventHandler posts mode 0 when recording starts and mode 1 on a camera error.
      case 0:
         ((FaceLivenessMatchingAuto)this.owner.target).overlayLayout.setVisibility(View.VISIBLE);
         return;
      default:
         ((FaceLivenessMatchingAuto)this.owner.target).overlayLayout.setVisibility(View.INVISIBLE);
      }
   }
}
