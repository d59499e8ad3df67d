/*
 * Stands in for RecyclerView's DefaultItemAnimator change record: the old and new holders and
 * where the old one moves from and to.
 */
package widget;

public final class ChangeInfo {
    public ItemHolder oldHolder;
    public ItemHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
