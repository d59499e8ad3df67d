/*
 * What a passport chip read gives (PassportReadTask): the MRZ fields of DG1, the face image of DG2
 * as a bitmap and in base64, the finger images of DG3, the displayed image of DG5 or DG7, the
 * additional personal details of DG11 (named as DG11File's getters, the holder's personal number
 * apart from the MRZ one) and the active authentication key of DG15. Dates are formatted by
 * DateUtil.
 */
package app.ekyc.model;

import android.graphics.Bitmap;

import net.sf.scuba.data.Gender;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

public final class PassportData {
    public String surname, givenNames, documentNumber, nationality, birthDate, expiryDate, personalNumber, issuingState;
    public Gender sex;
    public Bitmap portrait;
    public String portraitData;
    public ArrayList additionalImages;
    public Bitmap secondaryImage;
    public String secondaryImageData;
    public String custodyInformation, fullDateOfBirth, nameOfHolder, holderPersonalNumber, personalSummary,
            profession, telephone, title;
    public ArrayList otherNames;
    public List<String> otherValidTDNumbers, permanentAddress, placeOfBirth;
    public int dataGroupTag;
    public List<Integer> tagPresenceList;
    public PublicKey activeAuthPublicKey;
}
