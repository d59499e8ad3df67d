/*
 * Stands in for a recognized text element of the on-device text recognizer: its text and its
 * bounding box in the analysed image's pixels.
 */
package textrecognition;

import android.graphics.Rect;

public class TextItem {
    public final String text;
    public final Rect boundingBox;

    public TextItem(String text, Rect boundingBox) {
        this.text = text;
        this.boundingBox = boundingBox;
    }
}
