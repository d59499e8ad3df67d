/*
 * One detection of the hologram model: its slot id, the label of its class, its confidence (0 to
 * 1) and its box in the model's input pixels.
 */
package detection;

import android.graphics.RectF;

public final class Recognition {
    public final String id;
    public final String label;
    public final float confidence;
    public final RectF location;

    public Recognition(String id, String label, float confidence, RectF location) {
        this.id = id;
        this.label = label;
        this.confidence = confidence;
        this.location = location;
    }
}
