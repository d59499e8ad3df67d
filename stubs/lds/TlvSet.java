/*
 * Stands in for a renamed JMRTD class: the card access file, org.jmrtd.lds.CardAccessFile, with its
 * security infos (PACE ones as lds.SecurityInfo).
 */
package lds;

import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.PACEInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

public final class TlvSet {
    public final Collection<TlvElement> elements = new ArrayList<>();

    public TlvSet(InputStream in) throws IOException {
        for (org.jmrtd.lds.SecurityInfo info : new CardAccessFile(in).getSecurityInfos()) {
            elements.add(info instanceof PACEInfo ? new SecurityInfo((PACEInfo) info) : new TlvElement(info));
        }
    }
}
