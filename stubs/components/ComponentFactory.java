/*
 * Stands in for Firebase's ComponentFactory: makes a component's instance from the container.
 */
package components;

public interface ComponentFactory {
    Object create(com.google.crypto.tink.internal.p_2 container);
}
