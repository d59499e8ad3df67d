/*
 * Stands in for HMS ML's record of a dynamic module's availability: whether it was found, whether
 * its absence was reported, and the checker that decides whether to report it.
 */
package availability;

public final class ModuleAvailability {
    public boolean available;
    public boolean reported;
    public final Object checker;

    public ModuleAvailability(Object checker) {
        this.checker = checker;
    }
}
