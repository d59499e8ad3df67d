/*
 * Stands in for Flutter's mouse-cursor plugin: its view and the cursor map shared by all
 * (systemCursorConstants).
 */
package io.flutter.plugin.mouse;

public final class MouseCursorPlugin {
    public Object view;
    public static app.common.CompactMap systemCursorConstants;
}
