/*
 * Stands in for Huawei UCS's preference store: one SharedPreferences file of the app.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesProvider {
    private PreferencesProvider() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("ucs_credential", Context.MODE_PRIVATE);
    }
}
