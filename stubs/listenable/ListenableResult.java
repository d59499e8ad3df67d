/*
 * Stands in for the ListenableFuture type that CameraX's capture and session code hands back.
 */
package listenable;

import com.google.common.util.concurrent.ListenableFuture;

public interface ListenableResult extends ListenableFuture<Object> {
}
