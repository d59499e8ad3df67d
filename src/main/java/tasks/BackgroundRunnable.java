/*
 * Sends a passport chip read of PassportNFC to the server (the chip request of AppGlobals.sdk) off
 * the UI thread; the reply, or the failure to send, goes to the callback on the UI thread.
 */
package tasks;

import app.callback.CallbackDispatcher;
import app.ekyc.model.PassportData;
import app.ekyc.upload.ApiRequest;

import com.obrarel.ekyc110.nfc.PassportNFC;

import shared.AppGlobals;

public final class BackgroundRunnable implements Runnable {
    public final PassportNFC activity;
    public final PassportData passport;
    /** The face image in base64, on one line. */
    public final String photo;
    public final CallbackDispatcher callback;
    public final int kind;

    public BackgroundRunnable(PassportNFC activity, PassportData passport, String photo, CallbackDispatcher callback, int kind) {
        this.activity = activity;
        this.passport = passport;
        this.photo = photo;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        PassportData p = passport;
        try {
            ApiRequest request = AppGlobals.sdk.createRequest(p.givenNames, p.nationality, p.sex, p.documentNumber,
                    p.issuingState, p.personalNumber, p.birthDate, p.expiryDate, photo);
            request.listener = callback;
            request.execute();
        } catch (Exception e) {
            activity.runOnUiThread(() -> callback.onError(e));
        }
    }
}
