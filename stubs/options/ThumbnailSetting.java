/*
 * Stands in for a CameraView capture option; CaptureState only holds it.
 */
package options;

public final class ThumbnailSetting {
}
