/*
 * Stands in for appcompat's BaseMenuPresenter: the menu it presents and the callback it reports to.
 */
package widget;

import menu.MenuTree;

public class MenuPresenterHost {
    public MenuTree menu;
    public MenuCallback callback;
}
