/*
 * What a passport chip read gives (PassportReadTask): the MRZ fields of DG1, the face image of DG2
 * as a bitmap and in base64, the finger images of DG3, the displayed image of DG5 or DG7, the
 * fields of DG11 under the reader's names (PassportReadTask copies DG11File's getters into them)
 * and the active authentication key of DG15. Dates are formatted by DateUtil.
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
    public String ldsVersion, hashAlgorithm, signatureAlgorithm, authorityKeyId, subjectKeyId, serialNumber,
            subjectPublicKey, issuerKeyId;
    public ArrayList certificates;
    public List<String> activeAuthPublicKey, signature, issuerName;
    public int securityInfoTag;
    public List<Integer> dataGroupHashes;
    public PublicKey extendedData;
}
