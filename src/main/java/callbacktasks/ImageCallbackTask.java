/*
 * Takes the outcome of PassportOcr's recognize request; it answers as PassportResultListener does.
 */
package callbacktasks;

import com.obrarel.ekyc110.ocr.PassportOcr;

import results.PassportResultListener;

public final class ImageCallbackTask extends PassportResultListener {
    public ImageCallbackTask(Object activity) {
        super(6, (PassportOcr) activity);
    }
}
