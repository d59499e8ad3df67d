/*
 * Dialog button handler that ends its host activity according to the action code fixed at
 * construction: 0 calls returnSuccess, while 1 and any other value set the cancelled result code
 * and finish with no extras.
 */
package ui;

import android.content.DialogInterface;

/**
 * Handles navigation outcomes based on dialog user actions.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final BaseActivity host;

    public ExitDialogListener(BaseActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface ignoredDialog, int which) {
        switch (action) {
            case 0:
                host.returnSuccess();
                break;
            case 1:
            default:
                host.setResult(BaseActivity.DEFAULT_CODE);
                host.finish();
                break;
        }
    }
}
