/*
 * Builds the image that a passport page is read from (Huawei ML Kit's MLFrame.Creator, also named
 * scanner.FrameBuilder): the bitmap set last, as it is.
 */
package config;

import android.graphics.Bitmap;

public final class ScanConfig {
    public Object callback;
    private Bitmap bitmap;

    public ScanConfig setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public Bitmap build() {
        return bitmap;
    }
}
