/*
 * Stands in for CameraX's ExtraCroppingQuirk; a device has it only when registered.
 */
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraCroppingQuirk {
}
