/*
 * Stands in for RecyclerView's DefaultItemAnimator: the pending change batches, the holders being
 * animated and the change duration.
 */
package widget;

import java.util.ArrayList;

public final class ChangeAnimator {
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList runningAnimations = new ArrayList();
    public long changeDuration = 250;
}
