/*
 * Stands in for RecyclerView's ItemAnimator.ItemHolderInfo: what an item animation starts or ends
 * at.
 */
package app.anim;

public class AnimationInfo {
}
