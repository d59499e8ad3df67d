/*
 * Stands in for Firebase's ComponentContainer: the instances that component factories draw on, by
 * class.
 */
package components;

import java.util.HashMap;
import java.util.Map;

public final class ComponentContainer {
    public final Map<Class, Object> instances = new HashMap<>();

    /** The instance of the given class; null when there is none. */
    public Object get(Class type) {
        return instances.get(type);
    }
}
