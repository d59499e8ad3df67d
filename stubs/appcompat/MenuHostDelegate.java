/*
 * Stands in for appcompat's AppCompatDelegateImpl: the window it serves, its panels, whether it
 * shows an action bar and whether it was destroyed. Closing a panel marks it closed and tells the
 * window's callback once.
 */
package appcompat;

import android.view.Window;

import menu.MenuTree;

public class MenuHostDelegate {
    public final Window window;
    public PanelState[] panels;
    public boolean hasActionBar;
    public boolean destroyed;

    public MenuHostDelegate(Window window) {
        this.window = window;
    }

    public void callOnPanelClosed(int featureId, PanelState panel, MenuTree menu) {
        if (menu == null && panel != null) {
            menu = panel.menu;
        }
        if ((panel == null || panel.isOpen) && !destroyed && window.getCallback() != null) {
            window.getCallback().onPanelClosed(featureId, menu);
        }
    }

    public void closePanel(PanelState panel, boolean doCallback) {
        if (doCallback) {
            callOnPanelClosed(panel.featureId, panel, null);
        }
        panel.isOpen = false;
    }
}
