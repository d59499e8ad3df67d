/*
 * Stands in for SCUBA's Android card service (scuba-sc-android, served only as an AAR): the
 * CardService that CardService.getInstance(IsoDep) finds by this name. It sends each command APDU
 * over the tag's IsoDep connection and reads its response.
 */
package net.sf.scuba.smartcards;

import android.nfc.tech.IsoDep;

import java.io.IOException;

public class IsoDepCardService extends CardService {
    private final IsoDep isoDep;

    public IsoDepCardService(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    @Override
    public void open() throws CardServiceException {
        try {
            if (!isoDep.isConnected()) isoDep.connect();
        } catch (IOException e) {
            throw new CardServiceException("Failed to connect: " + e.getMessage());
        }
        state = SESSION_STARTED_STATE;
    }

    @Override
    public boolean isOpen() {
        return state == SESSION_STARTED_STATE && isoDep.isConnected();
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) throws CardServiceException {
        byte[] response;
        try {
            response = isoDep.transceive(command.getBytes());
        } catch (IOException e) {
            throw new CardServiceException("Tag lost: " + e.getMessage());
        }
        if (response == null || response.length < 2) throw new CardServiceException("No response from the tag");
        ResponseAPDU answer = new ResponseAPDU(response);
        notifyExchangedAPDU(new APDUEvent(this, "IsoDep", 0, command, answer));
        return answer;
    }

    @Override
    public byte[] getATR() {
        return isoDep.getHistoricalBytes();
    }

    @Override
    public void close() {
        try {
            isoDep.close();
        } catch (IOException e) {
            // Already gone.
        }
        state = SESSION_STOPPED_STATE;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        return !isoDep.isConnected();
    }
}
