/*
 * Stands in for CameraX's MutableOptionsBundle: options that can still be set.
 */
package impl;

public final class MutableOptions extends Options {
    public static MutableOptions create() {
        return new MutableOptions();
    }

    public void insertOption(Option option, Object value) {
        values.put(option, value);
    }
}
