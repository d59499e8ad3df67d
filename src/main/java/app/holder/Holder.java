/*
 * A mutable holder of one value, read and replaced through its field.
 */
package app.holder;

public class Holder {
    public Object value;
}
