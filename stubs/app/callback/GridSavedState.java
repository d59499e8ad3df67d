/*
 * Stands in for RecyclerView StaggeredGridLayoutManager's saved state, as ParcelCreator fills it.
 */
package app.callback;

import java.util.List;

public final class GridSavedState {
    public int anchorPosition;
    public int visibleAnchorPosition;
    public int spanOffsetsSize;
    public int[] spanOffsets;
    public int spanLookupSize;
    public int[] spanLookup;
    public boolean reverseLayout;
    public boolean anchorLayoutFromEnd;
    public boolean lastLayoutRtl;
    public List fullSpanItems;
}
