/*
 * Takes the OCR outcome of one side of an ID card for MyKadOcr; OcrRequestTask gives the reply to
 * the listener made with kind 1 and a failure to the one made with kind 0. A reply is split into
 * the card's two sides as the two-sided OCR's reply is (CallbackDispatcher), which ends the screen
 * with {idFront, idBack}; a failure ends it with the failure's message.
 */
package scan;

import app.callback.CallbackDispatcher;
import app.ekyc.upload.UploadCallback;

import com.obrarel.ekyc110.ocr.MyKadOcr;

public final class OcrResultListener implements UploadCallback {
    public final MyKadOcr activity;
    /** The side the request was for. */
    public final boolean isFront;
    public final int kind;

    public OcrResultListener(MyKadOcr activity, boolean isFront, int kind) {
        this.activity = activity;
        this.isFront = isFront;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        new CallbackDispatcher(4, activity).onResult(result);
    }

    @Override
    public void onError(Exception error) {
        activity.returnError(error.getMessage());
    }
}
