/*
 * Sends the video that a liveness screen recorded for face matching, on its own thread: kind 25
 * for FaceLivenessMatchingAuto, 27 for FaceLivenessMatchingHMS. It shows the upload message,
 * builds the request from the video, the screen's exportFace and its SDK info, and hands the reply
 * to a MultiHandler of the same kind, which ends the screen with the matching and liveness result
 * or the error. A request that cannot be built ends the screen with its error.
 */
package tasks;

import app.callback.ObjectWrapper;
import app.core.MultiHandler;
import app.ekyc.upload.ApiRequest;

import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;

import shared.AppGlobals;

import ui.BaseActivity;

public final class VideoSaveTask implements Runnable {
    public final int kind;
    public final BaseActivity screen;
    public final ObjectWrapper video;

    public VideoSaveTask(int kind, BaseActivity screen, ObjectWrapper video) {
        this.kind = kind;
        this.screen = screen;
        this.video = video;
    }

    @Override
    public final void run() {
        boolean exportFace = kind == 27 ? ((FaceLivenessMatchingHMS) screen).exportFace
                : ((FaceLivenessMatchingAuto) screen).exportFace;
        screen.showMessage(screen.getString(2131886237));
        try {
            ApiRequest request = AppGlobals.sdk.createRequest(video.getFile(), exportFace, screen.buildSdkInfo());
            request.listener = new MultiHandler(kind, screen, video, false);
            request.execute();
        } catch (Exception e) {
            screen.returnError(e.getMessage());
        }
    }
}
