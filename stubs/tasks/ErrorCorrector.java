/*
 * Stands in for ZXing's ReedSolomonDecoder under the name the code uses (the int is the caller's
 * kind): correct(twoS, received) corrects received in place, handed on to ZXing's
 * decode(received, twoS).
 */
package tasks;

import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import reedsolomon.DecodingException;
import reedsolomon.GaloisField;

public final class ErrorCorrector {
    private final ReedSolomonDecoder decoder;

    public ErrorCorrector(int kind, GaloisField field) {
        decoder = new ReedSolomonDecoder(field.field);
    }

    public void correct(int twoS, int[] received) throws DecodingException {
        try {
            decoder.decode(received, twoS);
        } catch (ReedSolomonException e) {
            throw new DecodingException(e);
        }
    }
}
