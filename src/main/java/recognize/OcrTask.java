/*
 * Sends both sides of an ID card for OCR in one request of the MyKadOcr screen's session: the
 * recognize path with the front and back images (request type 7), the ID type, exportFace and the
 * SDK info. The server's reply goes to the reply callback and a failure to the error callback,
 * both on the main thread.
 */
package recognize;

import android.graphics.Bitmap;

import app.callback.CallbackDispatcher;
import app.callback.ObjectWrapper;
import app.ekyc.upload.ApiRequest;
import app.ekyc.upload.UploadCallback;

import com.obrarel.ekyc110.ocr.MyKadOcr;

import shared.AppGlobals;

import state.AppState;

public final class OcrTask implements Runnable, UploadCallback {
    private final MyKadOcr owner;
    private final Bitmap front, back;
    private final CallbackDispatcher replyCallback;
    private final ObjectWrapper errorCallback;

    public OcrTask(MyKadOcr owner, Bitmap front, Bitmap back, CallbackDispatcher replyCallback,
            ObjectWrapper errorCallback, int kind) {
        this.owner = owner;
        this.front = front;
        this.back = back;
        this.replyCallback = replyCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        try {
            ApiRequest request = AppGlobals.sdk.createRecognizeRequest(front, "FRONT", owner.exportFace,
                    owner.idType, owner.buildSdkInfo());
            // One request carries both sides, so it names no side.
            request.params.remove("side");
            request.bodyType = 7;
            request.backImage = AppState.jpeg(back);
            request.listener = this;
            request.execute();
        } catch (Exception e) {
            owner.runOnUiThread(() -> onError(e));
        }
    }

    @Override
    public void onResult(Object result) {
        replyCallback.onResult(result);
    }

    @Override
    public void onError(Exception error) {
        errorCallback.onError(error);
    }
}
