/*
 * Stands in for CameraView's SizeSelectors: builds size selectors from a filter, from an aspect
 * ratio, or from two selectors together.
 */
package helpers;

import size.AspectRatio;
import size.SizeSelector;

import util.ValueRange;

public final class CameraSettings {
    private CameraSettings() {
    }

    public static SizeSelector fromRange(ValueRange range) {
        return new SizeSelector(1, range);
    }

    public static SizeSelector fromRatio(AspectRatio ratio) {
        return new SizeSelector(2, ratio);
    }

    public static SizeSelector combine(SizeSelector first, SizeSelector second) {
        return new SizeSelector(3, first, second);
    }
}
