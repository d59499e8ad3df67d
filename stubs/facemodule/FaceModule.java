/*
 * Stands in for HMS ML's face module: the one record of its availability in the process.
 */
package facemodule;

import availability.ModuleAvailability;

public final class FaceModule {
    public static final ModuleAvailability availability = new ModuleAvailability(new AvailabilityChecker());

    private FaceModule() {
    }
}
