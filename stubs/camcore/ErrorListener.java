/*
 * Stands in for CameraX's SessionConfig.ErrorListener: told when a session's surface must be reset.
 */
package camcore;

public interface ErrorListener {
    void onError(SessionEntry entry);
}
