/*
 * Stands in for CameraView's PictureResult.Stub: what a picture is taken with; the stand-in
 * camera's pictures need nothing from it.
 */
package impl;

public final class PictureRequest {
}
