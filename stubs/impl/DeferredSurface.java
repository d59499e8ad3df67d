/*
 * Stands in for CameraX's DeferrableSurface: a surface that a capture session waits for.
 */
package impl;

public final class DeferredSurface {
}
