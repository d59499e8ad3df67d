/*
 * The host activity that Flutter drives; it keeps the caller's result until the eKYC answer is known.
 */
package my.bayopay.cidbpay;

import android.app.Activity;

import app.restoration.MethodResultChannel;

public class MainActivity extends Activity {
    public MethodResultChannel pendingResult;
}
