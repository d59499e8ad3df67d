/*
 * Stands in for a renamed JMRTD class: DG3, org.jmrtd.lds.icao.DG3File, read from a stream, with its
 * finger records as biometrics.ImageRecordGroup.
 */
package datagroups;

import biometrics.ImageRecordGroup;

import org.jmrtd.lds.icao.DG3File;
import org.jmrtd.lds.iso19794.FingerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class AdditionalImageParser {
    public final DG3File file;

    public AdditionalImageParser(InputStream in) throws IOException {
        file = new DG3File(in);
    }

    public ArrayList getImageGroups() {
        ArrayList<ImageRecordGroup> groups = new ArrayList<>();
        for (FingerInfo finger : file.getFingerInfos()) groups.add(new ImageRecordGroup(finger));
        return groups;
    }
}
