/*
 * Stands in for appcompat's AppCompatDelegateImpl under the name ObjectWrapper uses; it is
 * appcompat.MenuHostDelegate. closeMenu closes the action menu and tells the window's callback
 * that the action-bar panel (108) closed.
 */
package app.compat;

import android.view.Window;

import app.menu.MenuModel;

import appcompat.MenuHostDelegate;

public class CompatDelegate extends MenuHostDelegate {
    public CompatDelegate(Window window) {
        super(window);
    }

    public void closeMenu(MenuModel menu) {
        menu.close();
        if (!destroyed && window.getCallback() != null) {
            window.getCallback().onPanelClosed(108, menu);
        }
    }
}
