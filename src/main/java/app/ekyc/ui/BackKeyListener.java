/*
 * Makes releasing Back on a dialog end the passport flow successfully, on a PassportNFCEkyc host
 * for kind 0 and on a PassportNFC host otherwise.
 */
package app.ekyc.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.obrarel.ekyc110.ekyc.PassportNFCEkyc;
import com.obrarel.ekyc110.nfc.PassportNFC;

import ui.BaseActivity;

/**
 * Listener when user releases {@link KeyEvent#KEYCODE_BACK}.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;
    public final BaseActivity host;

    public BackKeyListener(BaseActivity activity, int kind) {
        super();
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        BaseActivity baseActivity = this.host;

        switch (kind) {
            case 0:
                // Reacting only to the release keeps one press from acting twice.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((PassportNFCEkyc) baseActivity).returnSuccess();
                }
                // Returning false leaves the key unconsumed, so the dialog still gets its default
                // handling.
                return false;
            default:
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((PassportNFC) baseActivity).returnSuccess();
                }
                return false;
        }
    }
}
