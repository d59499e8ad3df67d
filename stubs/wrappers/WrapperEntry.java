/*
 * Stands in for Tink's PrimitiveWrapper: the primitive class it wraps.
 */
package wrappers;

public interface WrapperEntry {
    Class inputClass();
}
