/*
 * Stands in for ZXing's GenericGF under the name the code uses; STANDARD is MaxiCode's field,
 * GF(64), handed on to ZXing.
 */
package reedsolomon;

import com.google.zxing.common.reedsolomon.GenericGF;

public final class GaloisField {
    public static final GaloisField STANDARD = new GaloisField(GenericGF.MAXICODE_FIELD_64);

    public final GenericGF field;

    private GaloisField(GenericGF field) {
        this.field = field;
    }
}
