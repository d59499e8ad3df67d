/*
 * Stands in for RecyclerView StaggeredGridLayoutManager's full-span item, as ParcelCreator fills
 * it.
 */
package app.callback;

public final class SpanItem {
    public int position;
    public int gapDir;
    public boolean hasUnwantedGapAfter;
    public int[] gapPerSpan;
}
