/*
 * Stands in for HMS location-lite's file helper: the app's private files folder.
 */
package storage;

import android.content.Context;

public final class FileUtils {
    private FileUtils() {
    }

    public static String getDirPath(Context context) {
        return context == null ? "" : context.getFilesDir().getPath();
    }
}
