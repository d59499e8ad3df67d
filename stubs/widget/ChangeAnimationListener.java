/*
 * Stands in for RecyclerView's DefaultItemAnimator change listener: when a change animation ends,
 * the view is reset and its holder no longer counts as animating. which is 0 for the old holder
 * and 1 for the new one.
 */
package widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ChangeAnimationListener extends AnimatorListenerAdapter {
    private final ChangeAnimator animator;
    private final ChangeInfo change;
    private final ViewPropertyAnimator animation;
    private final View view;
    private final int which;

    public ChangeAnimationListener(ChangeAnimator animator, ChangeInfo change, ViewPropertyAnimator animation, View view, int which) {
        this.animator = animator;
        this.change = change;
        this.animation = animation;
        this.view = view;
        this.which = which;
    }

    @Override
    public void onAnimationEnd(Animator ended) {
        animation.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        animator.runningAnimations.remove(which == 0 ? change.oldHolder : change.newHolder);
    }
}
