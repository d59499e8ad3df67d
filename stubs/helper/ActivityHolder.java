/*
 * Stands in for a library's holder of an activity, which DialogClickListener's default kind
 * finishes; no dialog uses that kind.
 */
package helper;

import android.app.Activity;

public final class ActivityHolder {
    public Activity activity;
}
