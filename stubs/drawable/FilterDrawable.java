/*
 * Stands in for egloo's GL drawable that a CameraView filter holds.
 */
package drawable;

public final class FilterDrawable {
}
