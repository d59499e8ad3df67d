/*
 * Stands in for a renamed JMRTD class: the BAC key (document number, birth date and expiry date,
 * yyMMdd), org.jmrtd.BACKey.
 */
package mrtd;

import org.jmrtd.BACKey;

public final class AccessKey extends BACKey {
    public AccessKey(String documentNumber, String dateOfBirth, String dateOfExpiry) {
        super(documentNumber, dateOfBirth, dateOfExpiry);
    }
}
