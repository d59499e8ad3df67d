/*
 * Stands in for RecyclerView's ViewHolder: the item's view.
 */
package widget;

import android.view.View;

public final class ItemHolder {
    public final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
