/*
 * Stands in for CameraX's video encoder that owns a MediaCodec: its tag, the serial executor its
 * input work runs on, the input timestamp shift, input-buffer acquisition and its error sink.
 */
package app.media.codec;

import android.media.MediaCodec;

import common.CameraLog;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class CodecOwner {
    public final String tag;
    public final Executor executor;
    public final MediaCodec codec;
    /** When true, input timestamps reach the codec as given; otherwise they are shifted. */
    public boolean rawTimestamps;
    public long timestampOffsetUs;

    public CodecOwner(String tag, MediaCodec codec, Executor executor) {
        this.tag = tag;
        this.codec = codec;
        this.executor = executor;
    }

    public long adjustTimestamp(long timestampUs) {
        return timestampUs + timestampOffsetUs;
    }

    /** Takes a free input slot of the started codec, or fails when none is free. */
    public ListenableFuture acquireInputBuffer() {
        try {
            int index = codec.dequeueInputBuffer(0);
            if (index < 0) {
                return Futures.immediateFailedFuture(
                        new IllegalStateException("No free input buffer."));
            }
            return Futures.immediateFuture(new CodecInputBuffer(this, codec, index));
        } catch (IllegalStateException e) {
            return Futures.immediateFailedFuture(e);
        }
    }

    public void reportError(int code, String message, Throwable error) {
        CameraLog.error(tag, "Encoder error " + code + ": " + message, error);
    }
}
