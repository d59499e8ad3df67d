/*
 * Runs one of several dialog button actions selected by kind, and target's type must match that
 * kind. Kinds 0 and 3 take a TimeoutTimer and restart the timer on its host. Kinds 1 and 4 take a
 * PassportReadTask and restart the timer on its owner. Kind 2 confirms a FaceLivenessDisplay, and
 * any other kind finishes an ActivityHolder's activity.
 */
package app.ekyc.ui;

import android.content.DialogInterface;

import com.obrarel.ekyc110.ekyc.PassportNFCEkyc;
import com.obrarel.ekyc110.faceliveness.FaceLivenessDisplay;
import com.obrarel.ekyc110.nfc.PassportNFC;

import helper.ActivityHolder;

/**
 * General purpose dialog button callback.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            // TimeoutTimer builds this listener with kind 0 for PassportNFCEkyc hosts and with
            // kind 3 for PassportNFC hosts.
            case 0:
                ((PassportNFCEkyc) ((TimeoutTimer) target).host).startTimer();
                return;
            case 1:
                ((PassportNFCEkyc) ((PassportReadTask) target).owner).startTimer();
                return;
            case 2:
                ((FaceLivenessDisplay) target).onDialogConfirmed();
                return;
            case 3:
                ((PassportNFC) ((TimeoutTimer) target).host).startTimer();
                return;
            case 4:
                ((PassportNFC) ((PassportReadTask) target).owner).startTimer();
                return;
            default:
                ((ActivityHolder) target).activity.finish();
                return;
        }
    }
}
