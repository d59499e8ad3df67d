/*
 * Joins the chip stand-in (chip.PassportChip) to Robolectric: an IsoDep's exchanges go to the chip
 * held to the reader (PassportChip.present), and with none there to Robolectric's own ShadowIsoDep.
 * It is registered for every test in robolectric.properties.
 */
package chip;

import android.nfc.tech.IsoDep;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

@Implements(IsoDep.class)
public class ShadowPassportIsoDep extends ShadowIsoDep {
    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        PassportChip chip = PassportChip.present;
        return chip != null ? chip.transceive(data) : super.transceive(data);
    }
}
