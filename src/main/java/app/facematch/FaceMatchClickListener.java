/*
 * Handles clicks on the face-match screen: mode 0 cancels by clearing the pending payload, setting
 * result 0 and finishing; any other mode sends the pending payload with the display's sdk info as
 * an ApiRequest whose MatchCallback reports back to the display.
 */
package app.facematch;

import app.bridge.MatchCallback;

import shared.AppGlobals;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.obrarel.ekyc110.facetrack.FaceMatchDisplay;

import app.ekyc.upload.ApiRequest;

public final class FaceMatchClickListener implements View.OnClickListener {

    public final int mode;
    public final FaceMatchDisplay display;

    public FaceMatchClickListener(final FaceMatchDisplay display, final int mode) {
        this.mode = mode;
        this.display = display;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                // Cleared so a cancelled match leaves no payload for a later request.
                AppGlobals.faceImage = null;
                display.setResult(Activity.RESULT_CANCELED);
                display.finish();
                break;


            default:
                Log.e(display.tag, "CALLING WISE AI KYC CHECKING");
                if (!AppGlobals.sdk.isInitialized()) {
                    display.returnError(display.getResources()
                            .getString(2131886114));
                    break;
                }
                display.showMessage(display.getString(2131886240));
                MatchCallback callback = new MatchCallback(28, display);
                // Errors from building or running the request are shown through returnError with
                // the exception's message.
                try {
                    ApiRequest request = AppGlobals.sdk.
                            createRequest(AppGlobals.faceImage, display.buildSdkInfo());
                    request.listener = callback;
                    request.execute();
                } catch (Exception e) {
                    display.returnError(e.getMessage());
                }
                break;
        }

    }
}
