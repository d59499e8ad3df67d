/*
 * Stands in for a renamed JMRTD class: DG15, org.jmrtd.lds.icao.DG15File, read from a stream, with
 * its active authentication public key.
 */
package datagroups;

import org.jmrtd.lds.icao.DG15File;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;

public final class ExtendedDataParser {
    public final PublicKey extendedData;

    public ExtendedDataParser(InputStream in) throws IOException {
        extendedData = new DG15File(in).getPublicKey();
    }
}
