/*
 * Runs on the UI thread for a screen: kind 11 shows a progress dialog with the message and keeps
 * it in the screen's progressDialog, so that dismissProgress closes it; kinds 24
 * (FaceLivenessMatchingAuto), 25 (FaceLiveness) and 26 (FaceLivenessMatchingHMS) show the message
 * as the screen's status.
 */
package tasks;

import android.app.ProgressDialog;

import com.obrarel.ekyc110.faceliveness.FaceLiveness;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;

import ui.BaseActivity;

public final class MessageRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;
    public final String message;

    public MessageRunnable(int kind, BaseActivity activity, String message) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.show();
                activity.progressDialog = dialog;
                break;
            case 24:
                ((FaceLivenessMatchingAuto) activity).statusText.setText(message);
                break;
            case 25:
                ((FaceLiveness) activity).statusText.setText(message);
                break;
            case 26:
                ((FaceLivenessMatchingHMS) activity).statusText.setText(message);
                break;
            default:
                break;
        }
    }
}
