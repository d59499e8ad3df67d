/*
 * Stands in for CameraX's encoder input buffer provider: a future of the next input buffer.
 */
package app.media.codec;

import com.google.common.util.concurrent.ListenableFuture;

public interface InputBufferProvider {
    ListenableFuture acquire();
}
