/*
 * Stands in for RecyclerView's item-animator listener: owner is the RecyclerView whose animations
 * it follows.
 */
package app.bridge;

public final class ListenerHolder {
    public final Object owner;

    public ListenerHolder(Object owner) {
        this.owner = owner;
    }
}
