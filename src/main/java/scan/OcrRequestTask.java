/*
 * Sends one side of an ID card for OCR, on the thread it runs on: it builds the server's
 * recognize request from the side's image, with the screen's ID type and face export setting and
 * the device's SDK info, and sends it. The reply goes to the first listener's onResult and a
 * failure, the request's own included, to the second listener's onError, both on the UI thread.
 */
package scan;

import android.graphics.Bitmap;

import app.ekyc.upload.ApiRequest;
import app.ekyc.upload.UploadCallback;

import com.obrarel.ekyc110.ocr.MyKadOcr;

import shared.AppGlobals;

public final class OcrRequestTask implements Runnable, UploadCallback {
    public final MyKadOcr activity;
    public final Bitmap image;
    /** FRONT or BACK. */
    public final String side;
    public final OcrResultListener listener;
    public final OcrResultListener errorListener;
    /** 0 from MyKadOcr; the request does not depend on it. */
    public final int mode;

    public OcrRequestTask(MyKadOcr activity, Bitmap image, String side, OcrResultListener listener,
            OcrResultListener errorListener, int mode) {
        this.activity = activity;
        this.image = image;
        this.side = side;
        this.listener = listener;
        this.errorListener = errorListener;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            ApiRequest request = AppGlobals.sdk.createRecognizeRequest(image, side, activity.exportFace,
                    activity.idType, activity.buildSdkInfo());
            request.listener = this;
            request.execute();
        } catch (Exception e) {
            activity.runOnUiThread(() -> onError(e));
        }
    }

    @Override
    public void onResult(Object result) {
        listener.onResult(result);
    }

    @Override
    public void onError(Exception error) {
        errorListener.onError(error);
    }
}
