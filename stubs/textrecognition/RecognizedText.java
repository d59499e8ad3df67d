/*
 * Stands in for the on-device text recognizer's result (Firebase ML Vision text): the text blocks
 * found in one image, in the order the recognizer lists them.
 */
package textrecognition;

import java.util.List;

public class RecognizedText {
    public final List<TextLine> blocks;

    public RecognizedText(List<TextLine> blocks) {
        this.blocks = blocks;
    }
}
