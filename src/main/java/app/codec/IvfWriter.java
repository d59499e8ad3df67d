/*
 * Writes an IVF stream to a seekable channel. The first addFrame call emits the 32-byte file
 * header, built from the Size kept by addVideoTrack and the packet timescale. Every call then
 * emits a 12-byte frame header followed by the packet bytes. addVideoTrack must therefore run
 * before the first frame.
 */
package app.codec;

import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.VideoCodecMeta;

import org.jcodec.common.Codec;
import org.jcodec.common.Muxer;
import org.jcodec.common.MuxerTrack;

import org.jcodec.common.io.SeekableByteChannel;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;

public final class IvfWriter implements Muxer, MuxerTrack {

    /**
     * Zero-based index of the next frame; it is also written as each frame's 64-bit timestamp.
     */
    public int frameCount;
    public boolean headerWritten;
    public Object output;
    public Object track;
    public int timebase;

    @Override
    public void addFrame(Packet pkt) throws IOException {
        if (!headerWritten) {
            // The first packet's timescale becomes the stream timebase; later packets' timescales
            // are never read.
            timebase = pkt.timescale;
            ByteBuffer header = ByteBuffer.allocate(32);
            header.order(ByteOrder.LITTLE_ENDIAN);
            header.put((byte) 'D');
            header.put((byte) 'K');
            header.put((byte) 'I');
            header.put((byte) 'F');
            header.putShort((short) 0);  // version
            header.putShort((short) 32);  // header length
            header.putInt(0x30385056);  // fourcc "VP80"
            header.putShort((short) ((Size) track).getWidth());
            header.putShort((short) ((Size) track).getHeight());
            header.putInt(timebase);
            // Bytes 28 to 31 stay zero from allocation, and clearing before the write resets the
            // position so all 32 bytes go out.
            header.putInt(1);
            header.putInt(1);
            ((Buffer) header).clear();
            ((SeekableByteChannel) output).write(header);
            headerWritten = true;
        }

        ByteBuffer frameHeader = ByteBuffer.allocate(12);
        frameHeader.order(ByteOrder.LITTLE_ENDIAN);
        // Duplicating keeps the position of pkt.data untouched by the channel write.
        ByteBuffer frame = pkt.data.duplicate();

        frameHeader.putInt(frame.remaining());
        frameHeader.putLong(frameCount);
        ((Buffer) frameHeader).clear();

        ((SeekableByteChannel) output).write(frameHeader);
        ((SeekableByteChannel) output).write(frame);
        frameCount++;
    }

    @Override
    public MuxerTrack addVideoTrack(Codec codec, VideoCodecMeta meta) {
        // Only one video track is accepted; a second call throws.
        if (this.track != null) {
            throw new RuntimeException("IVF can not have multiple video tracks.");
        }
        this.track = meta.getSize();
        return this;
    }

    @Override
    public MuxerTrack addAudioTrack(Codec codec, AudioCodecMeta meta) {
        throw new RuntimeException("Video-only container");
    }

    @Override
    public void finish() {
    }
}
