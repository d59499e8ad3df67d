/*
 * Stands in for CameraX's FocusMeteringAction: the focus and metering request to run.
 */
package core;

public final class FocusAction {
}
