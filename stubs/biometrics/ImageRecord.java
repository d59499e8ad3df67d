/*
 * Stands in for a renamed JMRTD class: one finger image, org.jmrtd.lds.iso19794.FingerImageInfo.
 */
package biometrics;

import org.jmrtd.lds.iso19794.FingerImageInfo;

public final class ImageRecord {
    public final FingerImageInfo info;

    public ImageRecord(FingerImageInfo info) {
        this.info = info;
    }
}
