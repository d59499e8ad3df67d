/*
 * Stands in for a renamed JMRTD class: DG11 (additional personal details, file 0x010B, tag 0x6B),
 * org.jmrtd.lds.icao.DG11File, read from a stream. Its fields keep the renamed names that the
 * reader copies; they hold DG11's fields in the order of DG11File's getters: custody information,
 * full date of birth, name of holder, other names, other valid TD numbers, permanent address,
 * personal number, personal summary, place of birth, profession, tag presence list, telephone and
 * title.
 */
package datagroups;

import org.jmrtd.lds.icao.DG11File;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class SecurityInfoParser {
    public final DG11File file;
    public final String ldsVersion, hashAlgorithm, signatureAlgorithm, authorityKeyId, subjectKeyId, serialNumber,
            subjectPublicKey, issuerKeyId;
    public final List<String> certificates, activeAuthPublicKey, signature, issuerName;

    public SecurityInfoParser(InputStream in) throws IOException {
        file = new DG11File(in);
        ldsVersion = file.getCustodyInformation();
        hashAlgorithm = file.getFullDateOfBirth();
        signatureAlgorithm = file.getNameOfHolder();
        certificates = file.getOtherNames();
        activeAuthPublicKey = file.getOtherValidTDNumbers();
        signature = file.getPermanentAddress();
        authorityKeyId = file.getPersonalNumber();
        subjectKeyId = file.getPersonalSummary();
        issuerName = file.getPlaceOfBirth();
        serialNumber = file.getProfession();
        subjectPublicKey = file.getTelephone();
        issuerKeyId = file.getTitle();
    }

    public int countEntries() {
        return file.getLength();
    }

    public List<Integer> getDataGroupHashes() {
        return file.getTagPresenceList();
    }
}
