/*
 * Stands in for a renamed JMRTD class: one face image, org.jmrtd.lds.iso19794.FaceImageInfo.
 */
package biometrics;

import org.jmrtd.lds.iso19794.FaceImageInfo;

public final class PortraitRecord {
    public final FaceImageInfo info;

    public PortraitRecord(FaceImageInfo info) {
        this.info = info;
    }
}
