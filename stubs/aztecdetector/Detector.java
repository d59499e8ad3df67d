/*
 * Stands in for ZXing's Aztec detector under the name AztecReader calls: it hands on to
 * com.google.zxing.aztec.detector.Detector and carries its result in an IvfWriter, the result
 * points in track and ZXing's AztecDetectorResult in output.
 */
package aztecdetector;

import app.codec.IvfWriter;

import com.google.zxing.NotFoundException;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.common.BitMatrix;

public final class Detector {
    private final com.google.zxing.aztec.detector.Detector detector;

    public Detector(BitMatrix image) {
        detector = new com.google.zxing.aztec.detector.Detector(image);
    }

    public IvfWriter detect(boolean mirror) throws NotFoundException {
        AztecDetectorResult result = detector.detect(mirror);
        IvfWriter detected = new IvfWriter();
        detected.track = result.getPoints();
        detected.output = result;
        return detected;
    }
}
