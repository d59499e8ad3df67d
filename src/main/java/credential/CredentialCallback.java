/*
 * Receives the liveness reply to FaceLiveness's video and ends the screen with the reply, or with
 * the error.
 */
package credential;

import app.callback.ObjectWrapper;
import app.ekyc.upload.UploadCallback;

import com.obrarel.ekyc110.faceliveness.FaceLiveness;

public final class CredentialCallback implements UploadCallback {
    public final FaceLiveness screen;
    public final ObjectWrapper video;

    public CredentialCallback(FaceLiveness screen, ObjectWrapper video) {
        this.screen = screen;
        this.video = video;
    }

    @Override
    public final void onError(Exception error) {
        screen.dismissProgress();
        screen.returnError(error.getMessage());
    }

    @Override
    public final void onResult(Object result) {
        screen.dismissProgress();
        screen.returnResult((String) result);
    }
}
