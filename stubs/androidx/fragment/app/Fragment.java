/*
 * Stands in for androidx's Fragment; a plain fragment ignores onActivityResult.
 */
package androidx.fragment.app;

import android.content.Intent;

public class Fragment {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
