/*
 * Checks that AztecReader decodes an Aztec symbol made by the ZXing AztecWriter, both as drawn and
 * mirrored left to right, and that it throws on a blank image. The bitmap helper turns a BitMatrix
 * into ARGB pixels and binarizes them with HybridBinarizer, so the reader always gets a
 * BinaryBitmap, never the matrix itself. The first test also collects points through the result
 * point callback hint and checks them against the points on the result.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Job L2: Aztec symbols decoded as seen and mirrored. */
public class AztecReaderTest {
    private static final String TEXT = "MYKAD 900101-14-5678";

    private static BinaryBitmap bitmap(BitMatrix matrix, boolean mirror) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Mirroring reads module column width-1-x for pixel column x, so with width 200
                // pixel 0 takes column 199; rows stay in place and the image is flipped
                // horizontally.
                boolean black = matrix.get(mirror ? width - 1 - x : x, y);
                // Set modules become opaque black and the rest opaque white, so the binarizer sees
                // only the two extremes.
                pixels[y * width + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void symbolAndItsMirrorImageDecodeWithPointsReported() throws Exception {
        BitMatrix matrix = new AztecWriter().encode(TEXT, BarcodeFormat.AZTEC, 200, 200);
        for (boolean mirror : new boolean[] {false, true}) {
            List<ResultPoint> reported = new ArrayList<>();
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // The callback appends each point the reader reports while it detects the symbol, and
            // the assert below requires exactly these, in the same order, on the result.
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) reported::add);
            Result result = new AztecReader().decode(bitmap(matrix, mirror), hints);
            assertEquals(TEXT, result.getText());
            assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
            assertArrayEquals(result.getResultPoints(), reported.toArray());
            // Both passes must carry the symbology identifier "]z0" and a non-zero timestamp, so
            // mirroring may not change the result's metadata.
            assertEquals("]z0", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
            assertNotEquals(0, result.getTimestamp());
        }
    }

    @Test
    public void blankImageIsNotFound() {
        BitMatrix blank = new BitMatrix(200, 200);
        // An all-white 200 by 200 image holds no symbol, so decode must throw NotFoundException
        // and return no result.
        assertThrows(NotFoundException.class, () -> new AztecReader().decode(bitmap(blank, false)));
    }
}
