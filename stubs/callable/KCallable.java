/*
 * Stands in for kotlin-stdlib's kotlin.reflect.KCallable, as far as reflect/ uses it: a marker for
 * a callable that can be referenced.
 */
package callable;

public interface KCallable {
}
