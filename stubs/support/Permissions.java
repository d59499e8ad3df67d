/*
 * Stands in for HMS location's permission check: whether the app holds the permission.
 */
package support;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Permissions {
    private Permissions() {
    }

    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
