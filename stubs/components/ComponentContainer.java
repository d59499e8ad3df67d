/*
 * Stands in for Firebase's ComponentContainer (in the code also under the obfuscated name
 * com.google.crypto.tink.internal.p_2, which other files use for unrelated classes): the
 * instances that component factories draw on, by class.
 */
package components;

import java.util.HashMap;
import java.util.Map;

public final class ComponentContainer {
    public final Map<Class, Object> instances = new HashMap<>();

    /** The instance of the given class; null when there is none. */
    public Object a(Class type) {
        return instances.get(type);
    }
}
