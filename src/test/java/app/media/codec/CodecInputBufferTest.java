/*
 * Tests ObservableBufferProvider over a started AAC encoder wrapped in a CodecOwner. An active
 * provider hands out a CodecInputBuffer that is filled, stamped and submitted to the codec once.
 * An inactive provider fails acquisition, and listeners hear its state changes.
 */
package app.media.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.google.common.util.concurrent.MoreExecutors;

import encoder.ProviderState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import observable.StateObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job L5: codec input buffers handed out by the provider and queued to the codec. */
@RunWith(RobolectricTestRunner.class)
public class CodecInputBufferTest {
    private MediaCodec codec;
    private ObservableBufferProvider provider;

    @Before
    public void startEncoder() throws Exception {
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // The direct executor runs callbacks inside the calls that trigger them, so the tests need
        // no waiting.
        provider = new ObservableBufferProvider(new CodecOwner("Encoder", codec, MoreExecutors.directExecutor()));
    }

    @Test
    public void filledBufferReachesTheCodecOnce() throws Exception {
        provider.setActive(true);
        CodecInputBuffer input = (CodecInputBuffer) provider.acquire().get();
        // flip sets the limit to the five bytes written, which is the size queued.
        input.buffer.put(new byte[] {1, 2, 3, 4, 5}).flip();
        input.setPresentationTime(1000);
        input.endOfStream = true;
        // Only the first submission reaches the codec; after it both submit and submitEmpty return
        // false and the buffer's future is done.
        assertTrue(input.submit());
        assertFalse(input.submit());
        assertFalse(input.submitEmpty());
        assertTrue(input.future.isDone());

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int index = codec.dequeueOutputBuffer(info, 0);
        // The first dequeue may report the output format change instead of a buffer, so one more
        // dequeue fetches the data.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            index = codec.dequeueOutputBuffer(info, 0);
        }
        assertEquals(5, info.size);
        assertEquals(1000, info.presentationTimeUs);
        assertEquals(MediaCodec.BUFFER_FLAG_END_OF_STREAM, info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        byte[] queued = new byte[5];
        codec.getOutputBuffer(index).get(queued);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, queued);
    }

    @Test
    public void inactiveProviderRefusesBuffersAndObserversHearEachChange() {
        // A new provider is inactive, so acquire's future fails with IllegalStateException.
        ExecutionException refused = assertThrows(ExecutionException.class, () -> provider.acquire().get());
        assertTrue(refused.getCause() instanceof IllegalStateException);

        List<Object> heard = new ArrayList<>();
        StateObserver observer = heard::add;
        provider.addListener(MoreExecutors.directExecutor(), observer);
        provider.setActive(true);
        provider.setActive(true);
        provider.removeListener(observer);
        provider.setActive(false);
        // Adding the listener reports the current state, INACTIVE; the repeated setActive(true)
        // adds nothing, and after removal the last change is not heard.
        assertEquals(Arrays.asList(ProviderState.INACTIVE, ProviderState.ACTIVE), heard);
    }
}
