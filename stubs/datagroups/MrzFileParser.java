/*
 * Stands in for a renamed JMRTD class: DG1, org.jmrtd.lds.icao.DG1File, read from a stream.
 */
package datagroups;

import org.jmrtd.lds.icao.DG1File;

import java.io.IOException;
import java.io.InputStream;

public final class MrzFileParser {
    public final MrzData data;

    public MrzFileParser(InputStream in) throws IOException {
        data = new MrzData(new DG1File(in).getMRZInfo());
    }
}
