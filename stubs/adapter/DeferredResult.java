/*
 * Stands in for the future that CameraX's screen flash waits on.
 */
package adapter;

import com.google.common.util.concurrent.ListenableFuture;

public interface DeferredResult extends ListenableFuture<Object> {
}
