/*
 * Stands in for the shared target that a callback made without one gets: DEFAULT, a plain object.
 */
package defaults;

public final class DefaultTargets {
    public static final Object DEFAULT = new Object();

    private DefaultTargets() {
    }
}
