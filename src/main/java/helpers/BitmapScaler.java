/*
 * Scales a captured document image down before it is sent: its longer side to at most the longer
 * side of the device's screen, keeping its proportions. An image that already fits is returned as
 * it is. For example, on a 1080x1920 screen a 3000x4000 picture becomes 1440x1920.
 */
package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

public final class BitmapScaler {
    private BitmapScaler() {
    }

    public static Bitmap scale(Context context, Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int limit = Math.max(metrics.widthPixels, metrics.heightPixels);
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= limit) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * limit / longer,
                bitmap.getHeight() * limit / longer, true);
    }
}
