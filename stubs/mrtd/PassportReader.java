/*
 * Stands in for a renamed JMRTD class: the passport service over a card service,
 * org.jmrtd.PassportService (normal APDU lengths, no short file ids, MACs unchecked), which it hands
 * on to. A failed BAC is raised as AuthenticationException.
 */
package mrtd;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.BACKey;
import org.jmrtd.PassportService;

import java.security.spec.AlgorithmParameterSpec;

import smartcard.FileContent;

public final class PassportReader {
    public final PassportService service;

    public PassportReader(CardService card) {
        service = new PassportService(card, PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
                PassportService.DEFAULT_MAX_BLOCKSIZE, false, false);
    }

    public void start() throws CardServiceException {
        service.open();
    }

    public FileContent readFile(short fileId) throws CardServiceException {
        return new FileContent(service.getInputStream(fileId));
    }

    /** PACE with the key and the parameters of a PACEInfo. */
    public void chipAuthenticate(BACKey key, String protocolOid, AlgorithmParameterSpec parameters)
            throws CardServiceException {
        service.doPACE(key, protocolOid, parameters, null);
    }

    /** Selects the passport applet, inside PACE's secure messaging when PACE was done. */
    public void setSecureMessaging(boolean afterPace) throws CardServiceException {
        service.sendSelectApplet(afterPace);
    }

    public void doBasicAccessControl(BACKey key) throws AuthenticationException {
        try {
            service.doBAC(key);
        } catch (CardServiceException e) {
            throw new AuthenticationException(e);
        }
    }
}
