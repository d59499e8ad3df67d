/*
 * Stands in for appcompat's MenuBuilder.Callback: told when an item of a menu is selected and when
 * the menu's mode changes.
 */
package menu;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuTree menu, MenuItem item);

    void onMenuPanelChanged(MenuTree menu);
}
