/*
 * Stands in for appcompat's MenuPresenter.Callback under the names ObjectWrapper uses: told when a
 * menu changes (closes) and when one opens.
 */
package app.menu;

public interface MenuCallback {
    void onMenuChanged(MenuModel menu, boolean closing);

    boolean onOpenMenu(MenuModel menu);
}
