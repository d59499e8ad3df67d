/*
 * Stands in for a renamed JMRTD class: one face record of DG2, org.jmrtd.lds.iso19794.FaceInfo,
 * with its face images as biometrics.PortraitRecord.
 */
package biometrics;

import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

import java.util.ArrayList;
import java.util.Collection;

public final class ImageGroupRecord {
    public final FaceInfo info;

    public ImageGroupRecord(FaceInfo info) {
        this.info = info;
    }

    public Collection<PortraitRecord> getPortraits() {
        Collection<PortraitRecord> portraits = new ArrayList<>();
        for (FaceImageInfo image : info.getFaceImageInfos()) portraits.add(new PortraitRecord(image));
        return portraits;
    }
}
