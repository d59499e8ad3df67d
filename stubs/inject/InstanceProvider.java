/*
 * Stands in for a dependency provider (javax.inject.Provider): get() gives an instance.
 */
package inject;

public interface InstanceProvider {
    Object get();
}
