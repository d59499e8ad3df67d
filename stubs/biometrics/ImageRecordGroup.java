/*
 * Stands in for a renamed JMRTD class: one finger record of DG3, org.jmrtd.lds.iso19794.FingerInfo,
 * with its finger images as biometrics.ImageRecord.
 */
package biometrics;

import org.jmrtd.lds.iso19794.FingerImageInfo;
import org.jmrtd.lds.iso19794.FingerInfo;

import java.util.ArrayList;
import java.util.Collection;

public final class ImageRecordGroup {
    public final FingerInfo info;

    public ImageRecordGroup(FingerInfo info) {
        this.info = info;
    }

    public Collection<ImageRecord> getImages() {
        Collection<ImageRecord> images = new ArrayList<>();
        for (FingerImageInfo image : info.getFingerImageInfos()) images.add(new ImageRecord(image));
        return images;
    }
}
