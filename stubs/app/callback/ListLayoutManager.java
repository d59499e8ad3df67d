/*
 * Stands in for RecyclerView.LayoutManager under the name CallbackDispatcher uses; it is
 * LayoutManagerBase.
 */
package app.callback;

public abstract class ListLayoutManager extends LayoutManagerBase {
}
