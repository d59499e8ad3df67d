/*
 * Stands in for Flutter's accessibility message handler, bound to its bridge.
 */
package io.flutter.view;

public final class AccessibilityMessageHandler {
    public final AccessibilityBridge bridge;

    public AccessibilityMessageHandler(AccessibilityBridge bridge) {
        this.bridge = bridge;
    }
}
