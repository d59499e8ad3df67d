/*
 * Stands in for a listener told when a bound client is detached.
 */
package attach;

public interface DetachCallback {
    void onDetach(DetachEvent event);
}
