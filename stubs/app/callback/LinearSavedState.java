/*
 * Stands in for RecyclerView LinearLayoutManager's saved state, as ParcelCreator fills it.
 */
package app.callback;

public final class LinearSavedState {
    public int anchorPosition;
    public int anchorOffset;
    public boolean anchorLayoutFromEnd;
}
