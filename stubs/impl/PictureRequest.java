/*
 * Stands in for CameraView's PictureResult.Stub (also named options.PictureOptions in the code):
 * what a picture is taken with; the stand-in camera's pictures need nothing from it.
 */
package impl;

public final class PictureRequest {
}
