/*
 * Stands in for appcompat's AppCompatDelegateImpl.PanelFeatureState: a panel's feature id, its menu
 * and whether it is open.
 */
package appcompat;

import menu.MenuTree;

public final class PanelState {
    public final int featureId;
    public MenuTree menu;
    public boolean isOpen;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
