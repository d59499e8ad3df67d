/*
 * Stands in for RecyclerView's ViewBoundsCheck.BoundFlags: each 4-bit group of flags says which
 * outcomes (1 greater, 2 equal, 4 less) of one comparison are accepted: child start to parent
 * start, child start to parent end, child end to parent start, child end to parent end. A group
 * left at 0 is not checked.
 */
package layout;

public final class BoundFlags {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    public BoundFlags(int unused) {
    }

    private static int compare(int value, int reference) {
        return value > reference ? 1 : value == reference ? 2 : 4;
    }

    public boolean matches() {
        int[] outcomes = {
            compare(childStart, parentStart), compare(childStart, parentEnd),
            compare(childEnd, parentStart), compare(childEnd, parentEnd)
        };
        for (int i = 0; i < 4; i++) {
            int group = (flags >> (4 * i)) & 7;
            if (group != 0 && (group & outcomes[i]) == 0) {
                return false;
            }
        }
        return true;
    }
}
