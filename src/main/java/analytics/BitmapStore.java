/*
 * Keeps a copy of a captured picture as a JPEG file in a directory and hands back the bitmap to go
 * on with. Without a directory, or when the file can't be written, no copy is kept.
 */
package analytics;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapStore {
    private BitmapStore() {
    }

    public static Bitmap store(File directory, Bitmap bitmap) {
        if (directory == null || bitmap == null) return bitmap;
        try {
            directory.mkdirs();
            // Each call makes a new file, so the front and back of a card don't overwrite each other.
            File file = File.createTempFile("capture", ".jpg", directory);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            Log.e("BitmapStore", "Could not store the picture in " + directory, e);
        }
        return bitmap;
    }
}
