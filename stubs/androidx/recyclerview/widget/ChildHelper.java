/*
 * Stands in for RecyclerView's ChildHelper: made with a callback (a MultiCallback on the
 * RecyclerView) and a bucket (an IndexBucket); removeViewIfHidden(view) takes a view out of the
 * hidden children and says whether it was hidden.
 */
package androidx.recyclerview.widget;

import android.view.View;

import app.common.IndexBucket;
import app.media.codec.MultiCallback;

import java.util.ArrayList;

public final class ChildHelper {
    public final IndexBucket bucket;

    public MultiCallback callback;
    private final ArrayList<View> hidden = new ArrayList<>();

    public ChildHelper(MultiCallback callback, IndexBucket bucket) {
        this.callback = callback;
        this.bucket = bucket;
    }

    public boolean removeViewIfHidden(View view) {
        return hidden.remove(view);
    }
}
