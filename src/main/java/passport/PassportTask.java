/*
 * Reads a passport page on a device without Huawei services: the page's bitmap goes to the
 * screen's processBitmap on the main thread, as it does on a device with them.
 */
package passport;

import android.graphics.Bitmap;

import com.obrarel.ekyc110.ocr.PassportOcr;

import vision.VisionFrame;

public final class PassportTask implements Runnable {
    private final PassportOcr owner;
    private final Bitmap page;

    public PassportTask(PassportOcr owner, VisionFrame frame, Bitmap page, int kind) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void run() {
        owner.runOnUiThread(() -> owner.processBitmap(page));
    }
}
