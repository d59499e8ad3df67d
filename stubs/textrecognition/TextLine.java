/*
 * Stands in for a block of the on-device text recognizer's result.
 */
package textrecognition;

import android.graphics.Rect;

public class TextLine extends TextItem {
    public TextLine(String text, Rect boundingBox) {
        super(text, boundingBox);
    }
}
