/*
 * Stands in for Flutter's AccessibilityBridge: the root view (a), and g sends an accessibility
 * event of a type for a virtual node through it.
 */
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class k {
    public final View a;

    public k(View a) {
        this.a = a;
    }

    public void g(int nodeId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setSource(a, nodeId);
        if (a.getParent() != null) {
            a.getParent().requestSendAccessibilityEvent(a, event);
        }
    }
}
