/*
 * Stands in for CameraX's FocusMeteringResult.
 */
package app.core;

public class CallbackResult {
}
