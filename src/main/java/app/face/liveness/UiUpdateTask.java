/*
 * Applies one of a fixed set of view changes to a FaceLiveness screen when run, chosen by the
 * action number given at construction. FrameAnalyzer creates these and posts them through
 * runOnUiThread.
 */
package app.face.liveness;

import android.view.View;

import com.obrarel.ekyc110.faceliveness.FaceLiveness;

public final class UiUpdateTask implements Runnable {

    public final FaceLiveness liveness;
    /**
     * Actions 0, 1, 5 and 6 hide overlayLayout and set one image; 2, 3, 7 and 8 only set another
     * image; 4, and any unlisted value such as 9, only hide the overlay.
     */
    public final int action;
    public UiUpdateTask(FaceLiveness liveness, int action) {
        this.action = action;
        this.liveness = liveness;
    }
    @Override
    public void run() {
        switch (action){
            // Although default is written first, Java still matches the numbered cases and falls
            // back to default only when none of them match.
            default: liveness.overlayLayout.setVisibility(View.INVISIBLE);
                break;
            case 0: {
                this.liveness.overlayLayout.setVisibility(View.INVISIBLE);
                this.liveness.previewImage.setImageResource(2131689478);
            }
                break;
            case 1: {
                this.liveness.overlayLayout.setVisibility(View.INVISIBLE);
                this.liveness.previewImage.setImageResource(2131689478);
            }
                break;
            case 2: this.liveness.previewImage.setImageResource(2131689479);
                break;
            case 3: this.liveness.previewImage.setImageResource(2131689479);
                break;
            case 4: this.liveness.overlayLayout.setVisibility(View.INVISIBLE);
                break;
            case 5:{
                this.liveness.overlayLayout.setVisibility(View.INVISIBLE);
                this.liveness.previewImage.setImageResource(2131689478);
            }
                break;
            case 6:{
                this.liveness.overlayLayout.setVisibility(View.INVISIBLE);
                this.liveness.previewImage.setImageResource(2131689478);
            }
                break;
            case 7: this.liveness.previewImage.setImageResource(2131689479);
                break;
            case 8: this.liveness.previewImage.setImageResource(2131689479);
                break;

        }
    }
}
