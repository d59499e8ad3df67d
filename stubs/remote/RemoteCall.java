/*
 * Stands in for Play Services' RemoteCall: one call on a bound client that completes a task source.
 */
package remote;

public interface RemoteCall {
    void transact(Object client, Object completionSource);
}
