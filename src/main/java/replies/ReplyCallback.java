/*
 * Receives the face-matching reply to FaceLivenessMatching's video (kind 12) and ends the screen
 * with {"matchingResult": <reply>, "livenessResult": <the liveness of the video>}, or with the
 * error.
 */
package replies;

import app.callback.ObjectWrapper;
import app.ekyc.upload.UploadCallback;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatching;

import shared.AppGlobals;

public final class ReplyCallback implements UploadCallback {
    public final int kind;
    public final FaceLivenessMatching screen;
    public final ObjectWrapper video;

    public ReplyCallback(int kind, FaceLivenessMatching screen, ObjectWrapper video, boolean unused) {
        this.kind = kind;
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
        String matchingResult = (String) result;
        String livenessResult = AppGlobals.checkLiveness(matchingResult, video.getFile().getAbsolutePath());
        screen.returnResult("{\"matchingResult\": " + matchingResult + ", \"livenessResult\": " + livenessResult + "}");
    }
}
