/*
 * Stands in for CameraX's OptionsBundle: configuration options by key.
 */
package impl;

import java.util.HashMap;
import java.util.Map;

public class Options {
    protected final Map<Option, Object> values = new HashMap<>();

    /** A copy of the given options as they are now. */
    public static Options from(MutableOptions options) {
        Options copy = new Options();
        copy.values.putAll(options.values);
        return copy;
    }

    /** The option's value, or the given one when it has none. */
    public Object retrieveOption(Option option, Object valueIfMissing) {
        return values.containsKey(option) ? values.get(option) : valueIfMissing;
    }
}
