/*
 * Stands in for ZXing's Aztec decoder under the name AztecReader calls: it decodes the
 * AztecDetectorResult that aztecdetector.Detector left in the IvfWriter's output with
 * com.google.zxing.aztec.decoder.Decoder.
 */
package aztecdecoder;

import app.codec.IvfWriter;

import com.google.zxing.FormatException;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.common.DecoderResult;

public final class Decoder {
    public DecoderResult decode(IvfWriter detected) throws FormatException {
        AztecDetectorResult result = (AztecDetectorResult) detected.output;
        return new com.google.zxing.aztec.decoder.Decoder().decode(result);
    }
}
