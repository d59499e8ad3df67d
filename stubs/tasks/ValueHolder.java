/*
 * Stands in for the holder that CameraX's encoder failure callback reads its encoder from: value.
 */
package tasks;

public final class ValueHolder {
    public Object value;
}
