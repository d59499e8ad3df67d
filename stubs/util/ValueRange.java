/*
 * Stands in for one of CameraView's size filters: a value and the kind of test it puts on a size.
 */
package util;

public final class ValueRange {
    public final int value;
    public final int kind;

    public ValueRange(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
