/*
 * Stands in for Flutter's MessageCodec: messages to and from bytes.
 */
package channels;

import java.nio.ByteBuffer;

public interface MessageCodec {
    Object decode(ByteBuffer message);

    ByteBuffer encode(Object message);
}
