/*
 * Stands in for AGConnect's hex helper: BouncyCastle's strict decoder, bad input raising
 * IllegalArgumentException.
 */
package app.config;

import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.Hex;

public final class HexCodec {
    private HexCodec() {
    }

    public static byte[] decode(String text) {
        try {
            return Hex.decodeStrict(text);
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
