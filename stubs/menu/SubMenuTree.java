/*
 * Stands in for appcompat's SubMenuBuilder: a menu opened from a parent menu, whose root is the
 * parent's root.
 */
package menu;

public abstract class SubMenuTree extends MenuTree {
    public final MenuTree parentMenu;

    protected SubMenuTree(MenuTree parentMenu) {
        this.parentMenu = parentMenu;
    }

    @Override
    public MenuTree getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
