/*
 * Stands in for appcompat's MenuBuilder under the name ObjectWrapper uses; it is menu.MenuTree.
 */
package app.menu;

import menu.MenuTree;

public abstract class MenuModel extends MenuTree {
}
