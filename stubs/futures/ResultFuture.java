/*
 * Stands in for CameraX's listenable future.
 */
package futures;

import java.util.concurrent.Future;

public interface ResultFuture<V> extends Future<V> {
}
