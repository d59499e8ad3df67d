/*
 * Stands in for a renamed SCUBA entry point (JMRTD's card stack): the card service of an IsoDep tag,
 * net.sf.scuba.smartcards.CardService, which it hands on to.
 */
package smartcard;

import android.nfc.tech.IsoDep;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

public final class CardConnection {
    public final CardService service;

    public CardConnection(CardService service) {
        this.service = service;
    }

    public static CardConnection wrap(IsoDep isoDep) {
        return new CardConnection(CardService.getInstance(isoDep));
    }

    public void connect() throws CardServiceException {
        service.open();
    }
}
