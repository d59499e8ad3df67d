/*
 * Stands in for the support library's base activity (androidx ComponentActivity): a plain
 * android.app.Activity.
 */
package compat;

import android.app.Activity;

public class CompatActivity extends Activity {
}
