/*
 * Stands in for androidx's Fragment; r is onActivityResult, which a plain fragment ignores.
 */
package androidx.fragment.app;

import android.content.Intent;

public class v_2 {
    public void r(int requestCode, int resultCode, Intent data) {
    }
}
