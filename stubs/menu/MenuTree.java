/*
 * Stands in for appcompat's MenuBuilder: a menu that knows its root and can be closed. The menu's
 * items come from the Menu methods a concrete menu implements.
 */
package menu;

import android.view.Menu;

public abstract class MenuTree implements Menu {
    public MenuTree getRootMenu() {
        return this;
    }

    public void close(boolean closeAllMenus) {
        close();
    }
}
