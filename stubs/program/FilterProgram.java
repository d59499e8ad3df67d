/*
 * Stands in for egloo's GL texture program that a CameraView filter holds.
 */
package program;

public final class FilterProgram {
}
