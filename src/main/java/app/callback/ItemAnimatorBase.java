/*
 * Holds shared item-animator state, a listener tied to the owning RecyclerView plus durations, and
 * leaves the animations themselves to subclasses. When an item's animation ends, endAnimation
 * makes its holder recyclable and clears its shadow links. Unless flag 16 is set, it also detaches
 * the view through the owner's child helper and returns the holder to the recycler.
 */
package app.callback;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ChildHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.anim.AnimationInfo;

import app.bridge.ListenerHolder;

import app.common.IndexBucket;

import app.media.codec.MultiCallback;

import app.recycler.ViewRecycler;

import widget.ItemHolder;

import java.util.ArrayList;

public abstract class ItemAnimatorBase {
    /**
     * While this is null, endAnimation does nothing; its owner must be the RecyclerView the items
     * belong to.
     */
    public ListenerHolder animatorListener;
    public long changeDuration;
    public long moveDuration;
    public ArrayList pendingItems;
    public long removeDuration;
    public long addDuration;

    /**
     * Does nothing for ignored holders. Otherwise, when flag bit 4 is clear and the holder still
     * has a RecyclerView, the holder is passed to that view's positionOf.
     */
    public static void dispatchFinishedWhenDone(ItemHolder holder) {
        int flags = holder.flags;
        boolean ignored = holder.isIgnored();
        if (ignored) {
            return;
        }
        if ((flags & 4) == 0) {
            RecyclerView recyclerView = holder.recyclerView;
            if (recyclerView != null) {
                recyclerView.positionOf(holder);
            }
        }
    }

    public abstract boolean animateChange(ItemHolder oldHolder, ItemHolder newHolder, AnimationInfo preInfo, AnimationInfo postInfo);

    public final void endAnimation(ItemHolder holder) {
        ListenerHolder listenerHolder = this.animatorListener;
        if (listenerHolder != null) {
            boolean removed = true;
            holder.setRecyclable(true);
            Object shadowed = holder.shadowedHolder;
            // The shadowed link is cleared only when no shadowing holder is set, so this test must
            // run before shadowingHolder is nulled below.
            if (!(shadowed == null || holder.shadowingHolder != null)) {
                holder.shadowedHolder = null;
            }
            holder.shadowingHolder = null;
            int flags = holder.flags;
            if ((flags & 16) == 0) {
                RecyclerView recyclerView = (RecyclerView) listenerHolder.owner;
                recyclerView.startInterceptRequestLayout();
                final ChildHelper childHelper = recyclerView.childHelper;
                final MultiCallback multiCallback = childHelper.callback;
                final ViewGroup parentView = (RecyclerView) multiCallback.target;
                final View view = holder.itemView;
                final int index = parentView.indexOfChild(view);
                // A view that is no longer in the parent still goes to removeViewIfHidden and counts
                // as removed, so its holder is recycled.
                if (index == -1) {
                    childHelper.removeViewIfHidden(view);
                } else {
                    final IndexBucket bucket = childHelper.bucket;
                    // Only an index the bucket reports as set is detached. With bit 3 set, index 3
                    // is removed from the bucket and passed to removeViewAtIndex; an unset index
                    // keeps the view and skips recycling.
                    if (bucket.get(index)) {
                        bucket.remove(index);
                        childHelper.removeViewIfHidden(view);
                        multiCallback.removeViewAtIndex(index);
                    } else {
                        removed = false;
                    }
                }
                if (removed) {
                    final ItemHolder childHolder = RecyclerView.getChildViewHolderInt(view);
                    final ViewRecycler recycler = recyclerView.recycler;
                    recycler.unscrap(childHolder);
                    recycler.recycle(childHolder);
                }
                // startInterceptRequestLayout before and stopInterceptRequestLayout after bracket the
                // removal; stopInterceptRequestLayout receives true only when the view was kept.
                recyclerView.stopInterceptRequestLayout(!removed);
                // A kept view that is temporarily detached goes through removeDetachedView with
                // animation off.
                if (!removed && holder.isTemporarilyDetached()) {
                    recyclerView.removeDetachedView(view, false);
                }
            }
        }
    }

    public abstract void animateRemove(ItemHolder holder);

    public abstract void runPendingAnimations();

    public abstract boolean isRunning();
}
