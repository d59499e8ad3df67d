/*
 * Stands in for a renamed JMRTD class: the MRZ of DG1, org.jmrtd.lds.icao.MRZInfo, as the fields
 * that its getters give (dates yyMMdd).
 */
package datagroups;

import net.sf.scuba.data.Gender;

import org.jmrtd.lds.icao.MRZInfo;

public final class MrzData {
    public final MRZInfo info;
    public final String surname, givenNames, nationality, birthDate, expiryDate, personalNumber, issuingState;
    public final Gender sex;

    public MrzData(MRZInfo info) {
        this.info = info;
        surname = info.getPrimaryIdentifier();
        givenNames = info.getSecondaryIdentifier();
        nationality = info.getNationality();
        birthDate = info.getDateOfBirth();
        expiryDate = info.getDateOfExpiry();
        sex = info.getGender();
        personalNumber = info.getPersonalNumber();
        issuingState = info.getIssuingState();
    }

    public String getDocumentNumber() {
        return info.getDocumentNumber();
    }
}
