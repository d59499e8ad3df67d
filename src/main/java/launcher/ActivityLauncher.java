/*
 * Launches the eKYC screen for the host activity; it holds that activity as its value.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;

import app.holder.Holder;

public class ActivityLauncher extends Holder {
    public ActivityLauncher(Activity activity, Intent intent, Activity caller, int requestCode) {
        this.value = activity;
    }
}
