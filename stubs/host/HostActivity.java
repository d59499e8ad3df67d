/*
 * Stands in for the support library's AppCompatActivity: a CompatActivity whose toolbar becomes
 * its action bar.
 */
package host;

import androidx.appcompat.widget.Toolbar;

import compat.CompatActivity;

public class HostActivity extends CompatActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
