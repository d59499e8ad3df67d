/*
 * Stands in for a renamed JMRTD class: a displayed-image data group read from a stream, DG5
 * (org.jmrtd.lds.icao.DG5File, kind 0) or DG7 (DG7File, kind 1).
 */
package datagroups;

import lds.DataGroup;

import org.jmrtd.lds.icao.DG5File;
import org.jmrtd.lds.icao.DG7File;

import java.io.IOException;
import java.io.InputStream;

public final class DataGroupImageParser extends DataGroup {
    public DataGroupImageParser(int kind, InputStream in) throws IOException {
        super(kind == 0 ? new DG5File(in) : new DG7File(in));
    }
}
