/*
 * Wraps one codec input slot. The constructor fetches the slot's ByteBuffer and creates a future
 * with its completer; callers then fill the buffer, set the timestamp and end-of-stream flag, and
 * call exactly one of submit or submitEmpty to queue the slot. The submitted flag makes the first
 * of those calls win. The future completes with null once queueing succeeds, or with the
 * IllegalStateException the codec threw.
 */
package app.media.codec;

import android.media.MediaCodec;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import com.google.common.util.concurrent.ListenableFuture;

import preconditions.Checks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A buffer to be queued to the codec as an input.
 */
public final class CodecInputBuffer {

    /**
     * Indicates the buffer has been submitted or canceled.
     */
    public final AtomicBoolean submitted;
    public final CodecOwner owner;
    /**
     * Completes when the buffer is queued; a failure to queue completes it exceptionally.
     */
    public final ListenableFuture future;
    public final ByteBuffer buffer;
    public final MediaCodec codec;
    public final int index;
    public final Completer completer;
    /**
     * Set only through setPresentationTime, which adjusts and range-checks it.
     */
    public long timestampUs;
    /**
     * When true, submit adds the end-of-stream flag; submitEmpty ignores it.
     */
    public boolean endOfStream;

    public CodecInputBuffer(CodecOwner owner, MediaCodec codec, int index) {
        this.owner = owner;
        submitted = new AtomicBoolean(false);
        timestampUs = 0;
        endOfStream = false;
        this.codec = Objects.requireNonNull(codec);
        Checks.checkNonNegative(index);
        this.index = index;
        this.buffer = codec.getInputBuffer(index);
        AtomicReference<Completer> completerRef = new AtomicReference<>();
        // requireNonNull relies on CompleterCapture storing the completer in the reference before
        // getFuture returns; otherwise construction throws.
        future = CallbackToFutureAdapter.getFuture(new CompleterCapture(completerRef, 4));
        this.completer = Objects.requireNonNull(completerRef.get());
    }

    /**
     * Queues an empty buffer to the codec.
     */
    public final boolean submitEmpty() {
        // getAndSet makes this method and submit mutually exclusive: a second call on either
        // returns false without touching the codec.
        if (submitted.getAndSet(true)) {
            return false;
        }

        try {
            // The slot is handed back with zero size, zero time and no flags, which releases it
            // without data.
            codec.queueInputBuffer(index, 0, 0, 0,
                    0);
            completer.set(null);
        } catch (IllegalStateException e) {
            completer.setException(e);
        }
        // Returns true even when queueing threw, because the slot was claimed; the failure is
        // carried by the future.
        return true;
    }

    /**
     * The presentation time in microseconds to be given to the codec when the buffer is queued. It
     * cannot be changed once the buffer has been submitted.
     */
    public final void setPresentationTime(long timestampUs) {
        // The owner may shift the timestamp before the checks run, so the shift is computed even
        // when the call then throws for an already submitted buffer.
        if (!owner.rawTimestamps) {
            timestampUs = owner.adjustTimestamp(timestampUs);
        }
        if (submitted.get()) {
            throw new IllegalStateException("The buffer is submitted or canceled.");
        }
        Checks.checkArgument(timestampUs >= 0);
        this.timestampUs = timestampUs;
    }

    /**
     * Queues the buffer to the codec.
     */
    public final boolean submit() {
        if (submitted.getAndSet(true)) {
            return false;
        }

        try {
            // The buffer's position is passed as the offset and its limit as the size.
            codec.queueInputBuffer(index, buffer.position(), buffer.limit(), timestampUs,
                    endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            completer.set(null);
            return true;
        } catch (IllegalStateException e) {
            // Unlike submitEmpty, a failure here returns false, though the buffer still counts as
            // submitted.
            completer.setException(e);
        }
        return false;
    }
}
