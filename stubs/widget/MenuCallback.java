/*
 * Stands in for appcompat's MenuPresenter.Callback: told when a menu closes and when a submenu
 * opens.
 */
package widget;

import menu.MenuTree;

public interface MenuCallback {
    void onCloseMenu(MenuTree menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuTree subMenu);
}
