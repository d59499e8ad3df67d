/*
 * Takes the outcome of a passport page's OCR request for PassportOcr: the server's reply becomes
 * the screen's result as it is, and a failure ends the screen with the failure's message.
 */
package results;

import app.ekyc.upload.UploadCallback;

import com.obrarel.ekyc110.ocr.PassportOcr;

public class PassportResultListener implements UploadCallback {
    /** 6 from PassportOcr's OCR request. */
    public final int kind;
    public final PassportOcr activity;

    public PassportResultListener(int kind, PassportOcr activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.returnResult((String) result);
    }

    @Override
    public void onError(Exception error) {
        activity.returnError(error.getMessage());
    }
}
