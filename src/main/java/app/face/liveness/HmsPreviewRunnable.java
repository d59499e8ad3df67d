/*
 * Hides the FaceLivenessMatchingHMS overlay for mode 0 and shows it for any other mode, which is
 * the reverse of AutoPreviewRunnable's mapping. The owning CameraEventHandler must hold a
 * FaceLivenessMatchingHMS target, or the cast fails.
 */
package app.face.liveness;

import android.view.View;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;

public final class HmsPreviewRunnable implements Runnable {
   public final int mode;
   public final CameraEventHandler owner;

   public HmsPreviewRunnable(CameraEventHandler owner, int mode) {
	   this.mode = mode;
	   this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      // CameraEventHandler posts mode 0 on a camera error and mode 1 when recording starts.
      case 0:
         ((FaceLivenessMatchingHMS)this.owner.target).overlayLayout.setVisibility(View.INVISIBLE);
         return;
      default:
         ((FaceLivenessMatchingHMS)this.owner.target).overlayLayout.setVisibility(View.VISIBLE);
      }
   }
}
