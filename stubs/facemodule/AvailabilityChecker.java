/*
 * Stands in for HMS ML's switch for reporting a missing face module (asking HMS Core to install
 * it); on unless turned off.
 */
package facemodule;

public final class AvailabilityChecker {
    public boolean enabled = true;
}
