/*
 * Stands in for kotlin-stdlib's kotlin.reflect.KClass, trimmed to the one member reflect/ calls.
 */
package reflect;

public interface KClass {
    Class getJavaClass();
}
