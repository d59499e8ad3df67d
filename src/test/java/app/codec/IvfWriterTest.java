/*
 * Checks that IvfWriter writes a VP8 track's 32-byte file header, then for each addFrame a frame
 * header followed by the payload, all to its output channel, and refuses a second video track. The
 * expected bytes are built little-endian and compared with the whole channel contents.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.jcodec.common.Codec;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.junit.Test;

/** Job L3: an IVF stream written to a channel. */
public class IvfWriterTest {
    private static Packet packet(byte[] data, long frameNo) {
        // Each packet is a key frame with pts equal to its frame number, timescale 30 and duration
        // 1.
        return Packet.createPacket(ByteBuffer.wrap(data), frameNo, 30, 1, frameNo, Packet.FrameType.KEY, null);
    }

    @Test
    public void twoFramesGiveTheFileHeaderAndFrameHeadersWithPayloads() throws Exception {
        ByteBufferSeekableByteChannel channel = ByteBufferSeekableByteChannel.writeToByteBuffer(ByteBuffer.allocate(100));
        VideoCodecMeta meta = VideoCodecMeta.createSimpleVideoCodecMeta(new Size(640, 480), ColorSpace.YUV420);
        IvfWriter writer = new IvfWriter();
        writer.output = channel;
        writer.addVideoTrack(Codec.VP8, meta);
        writer.addFrame(packet(new byte[] {1, 2, 3}, 0));
        writer.addFrame(packet(new byte[] {4, 5}, 1));

        // 61 bytes are 32 for the file header, plus 12 + 3 for the first frame and 12 + 2 for the
        // second.
        ByteBuffer expected = ByteBuffer.allocate(61).order(ByteOrder.LITTLE_ENDIAN);
        expected.put("DKIF".getBytes(StandardCharsets.US_ASCII)).putShort((short) 0).putShort((short) 32);
        expected.put("VP80".getBytes(StandardCharsets.US_ASCII)).putShort((short) 640).putShort((short) 480);
        expected.putInt(30).putInt(1).putInt(1).putInt(0);
        // A frame header is a 4-byte payload size and an 8-byte timestamp taken from the packet's
        // pts, 0 and then 1 here.
        expected.putInt(3).putLong(0).put(new byte[] {1, 2, 3});
        expected.putInt(2).putLong(1).put(new byte[] {4, 5});
        ByteBuffer contents = channel.getContents();
        byte[] written = new byte[contents.remaining()];
        contents.get(written);
        assertArrayEquals(expected.array(), written);
        // Once a track has been added, a second addVideoTrack must throw.
        assertThrows(RuntimeException.class, () -> writer.addVideoTrack(Codec.VP8, meta));
    }
}
