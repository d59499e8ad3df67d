/*
 * Launches the eKYC screen for the host activity; it holds that activity as its value, and the
 * screen's result goes to the caller under the request code.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;

import app.holder.Holder;

public class ActivityLauncher extends Holder {
    public final Intent intent;
    public final Activity caller;
    public final int requestCode;

    public ActivityLauncher(Activity activity, Intent intent, Activity caller, int requestCode) {
        this.value = activity;
        this.intent = intent;
        this.caller = caller;
        this.requestCode = requestCode;
    }

    public void launch() {
        caller.startActivityForResult(intent, requestCode);
    }
}
