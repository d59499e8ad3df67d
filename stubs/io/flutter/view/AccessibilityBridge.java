/*
 * Stands in for Flutter's AccessibilityBridge: the root view (rootAccessibilityView), and
 * sendAccessibilityEvent sends an accessibility event of a type for a virtual node through it.
 */
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityBridge {
    public final View rootAccessibilityView;

    public AccessibilityBridge(View rootAccessibilityView) {
        this.rootAccessibilityView = rootAccessibilityView;
    }

    public void sendAccessibilityEvent(int nodeId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setSource(rootAccessibilityView, nodeId);
        if (rootAccessibilityView.getParent() != null) {
            rootAccessibilityView.getParent().requestSendAccessibilityEvent(rootAccessibilityView, event);
        }
    }
}
