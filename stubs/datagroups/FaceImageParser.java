/*
 * Stands in for a renamed JMRTD class: DG2, org.jmrtd.lds.icao.DG2File, read from a stream, with its
 * face records as biometrics.ImageGroupRecord.
 */
package datagroups;

import biometrics.ImageGroupRecord;

import lds.DataGroupSet;

import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.iso19794.FaceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class FaceImageParser extends DataGroupSet {
    public final DG2File file;

    public FaceImageParser(InputStream in) throws IOException {
        file = new DG2File(in);
    }

    @Override
    public ArrayList getImageGroups() {
        ArrayList<ImageGroupRecord> groups = new ArrayList<>();
        for (FaceInfo face : file.getFaceInfos()) groups.add(new ImageGroupRecord(face));
        return groups;
    }
}
